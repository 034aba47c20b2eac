/*
 * Carries a user's id, nickname and avatar between screens as a Parcelable, written and read back
 * one field at a time in a fixed order.
 */
package pub.fury.im.features.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The short card of a user named inside another record (a gift's sender). */
data class UserInfoBrief(
    @JvmField @SerializedName("user_id") val uid: Long = 0,
    @JvmField @SerializedName("nickname") val nickname: String? = null,
    @JvmField @SerializedName("avatar_url") val avatar: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes uid, then nickname, then avatar, and createFromParcel reads them back in that order,
     * so any new field must sit at the same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeString(nickname)
        dest.writeString(avatar)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfoBrief> {
            // Reads in the order writeToParcel writes.
            override fun createFromParcel(source: Parcel) = UserInfoBrief(source.readLong(), source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<UserInfoBrief>(size)
        }
    }
}
