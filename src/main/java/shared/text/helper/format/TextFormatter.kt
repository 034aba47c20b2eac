package shared.text.helper.format

import android.os.Parcel

/** Helpers of the data classes' toString and writeToParcel. */
object TextFormatter {
    /** A builder that starts with [prefix]. */
    @JvmStatic
    fun start(prefix: String): StringBuilder = StringBuilder(prefix)

    /** Appends [last] and [suffix], and returns the text. */
    @JvmStatic
    fun finish(builder: StringBuilder, last: Any?, suffix: String): String = builder.append(last).append(suffix).toString()

    @JvmStatic
    fun finishWithFlag(builder: StringBuilder, flag: Boolean, suffix: String): String = builder.append(flag).append(suffix).toString()

    /** Writes the presence [marker] and the size of [items], and returns an iterator over them to write. */
    @JvmStatic
    fun writeSizeAndIterate(parcel: Parcel, marker: Int, items: Collection<*>): Iterator<*> {
        parcel.writeInt(marker)
        parcel.writeInt(items.size)
        return items.iterator()
    }
}
