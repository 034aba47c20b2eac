package shared.helper.text.format

import android.os.Parcel

/** Helpers of the user data classes' toString and writeToParcel. */
object TextFormatter {
    /** A builder that starts with [prefix]. */
    @JvmStatic
    fun startBuilder(prefix: String): StringBuilder = StringBuilder(prefix)

    /** Appends the last value and [suffix], and returns the text. */
    @JvmStatic
    fun closeWithString(builder: StringBuilder, last: String?, suffix: String): String = builder.append(last).append(suffix).toString()

    @JvmStatic
    fun closeWithInt(builder: StringBuilder, last: Int, suffix: String): String = builder.append(last).append(suffix).toString()

    @JvmStatic
    fun closeWithBoolean(builder: StringBuilder, last: Boolean, suffix: String): String = builder.append(last).append(suffix).toString()

    @JvmStatic
    fun closeWithObject(builder: StringBuilder, last: Any?, suffix: String): String = builder.append(last).append(suffix).toString()

    /** Writes the presence [marker] and the size of [items], and returns an iterator over them to write. */
    @JvmStatic
    fun beginList(parcel: Parcel, marker: Int, items: Collection<*>): Iterator<*> {
        parcel.writeInt(marker)
        parcel.writeInt(items.size)
        return items.iterator()
    }
}
