package pub.fury.im.domain.entity

import android.os.Parcel
import android.os.Parcelable
import pub.fury.im.model.type.LockType

/**
 * Lock state of a chat: while locked the input is closed and msg tells the user why.
 */
data class LockInfo(
    val locked: Boolean,
    val type: LockType,
    val msg: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (locked) 1 else 0)
        dest.writeString(type.name)
        dest.writeString(msg)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LockInfo> {
            override fun createFromParcel(source: Parcel) =
                LockInfo(source.readInt() != 0, LockType.valueOf(source.readString()!!), source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<LockInfo>(size)
        }
    }
}
