package pub.fury.im.features.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A user's full profile as the server sends it (the signed-in user's own in profile/titan/info,
 * another's in user/titan/detail). Fields are public for Java readers; gender is 1 male, 2 female.
 */
data class UserInfoRich(
    @JvmField @SerializedName("user_id") val userId: Long = 0,
    @JvmField @SerializedName("nickname") val nickname: String? = null,
    @JvmField @SerializedName("avatar_url") val avatar: String? = null,
    @JvmField @SerializedName("sex") val gender: Int = 0,
    @JvmField @SerializedName("age") val age: Int = 0,
    @JvmField @SerializedName("height") val height: String? = null,
    @JvmField @SerializedName("weight") val weight: String? = null,
    @JvmField @SerializedName("astrology") val astrology: String? = null,
    @JvmField @SerializedName("city") val city: String? = null,
    @JvmField @SerializedName("province") val province: String? = null,
    @JvmField @SerializedName("signature") val signature: String? = null,
    @JvmField @SerializedName("remark") val remark: String? = null,
    @JvmField @SerializedName("is_online") val isOnline: Boolean = false,
    @JvmField @SerializedName("is_busy") val isBusy: Boolean = false,
    @JvmField @SerializedName("is_vip") val isVip: Boolean = false,
    @JvmField @SerializedName("is_svip") val isSvip: Boolean = false,
    @JvmField @SerializedName("vip_level") val vipLevel: Int = 0,
    @JvmField @SerializedName("level") val level: Int = 0,
    @JvmField @SerializedName("is_name_auth") val isNameAuth: Boolean = false,
    @JvmField @SerializedName("is_human_auth") val isAuth: Boolean = false,
    @JvmField @SerializedName("is_follower") val isFollower: Boolean = false,
    @JvmField @SerializedName("is_following") val isFollowing: Boolean = false,
    @JvmField @SerializedName("is_blocked") val isBlocked: Boolean = false,
    @JvmField @SerializedName("mobile") val mobile: String? = null,
    @JvmField @SerializedName("diamonds") val diamonds: Int = 0,
    @JvmField @SerializedName("invite_code") val inviteCode: String? = null,
    @JvmField @SerializedName("setting") val setting: UserSetting? = null,
    @JvmField @SerializedName("interest_tags") val interestTags: List<String>? = null
) : Parcelable {

    /** Same as userId. */
    val id: Long get() = userId

    /** Same as gender. */
    val sex: Int get() = gender

    /** Same as isAuth (real-person check passed). */
    val isHumanAuth: Boolean get() = isAuth

    /** Same as setting. */
    val userSetting: UserSetting? get() = setting

    /** Whether a phone number is bound to the account. */
    val phoneBound: Boolean get() = !mobile.isNullOrEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
        dest.writeString(nickname)
        dest.writeString(avatar)
        dest.writeInt(gender)
        dest.writeInt(age)
        dest.writeString(height)
        dest.writeString(weight)
        dest.writeString(astrology)
        dest.writeString(city)
        dest.writeString(province)
        dest.writeString(signature)
        dest.writeString(remark)
        dest.writeBooleanArray(booleanArrayOf(isOnline, isBusy, isVip, isSvip, isNameAuth, isAuth, isFollower, isFollowing, isBlocked))
        dest.writeInt(vipLevel)
        dest.writeInt(level)
        dest.writeString(mobile)
        dest.writeInt(diamonds)
        dest.writeString(inviteCode)
        dest.writeInt(setting?.minAge ?: -1)
        dest.writeInt(setting?.maxAge ?: -1)
        dest.writeStringList(interestTags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfoRich> {
            // Reads in the order writeToParcel writes; a min age of -1 means no setting.
            override fun createFromParcel(s: Parcel): UserInfoRich {
                val userId = s.readLong()
                val nickname = s.readString()
                val avatar = s.readString()
                val gender = s.readInt()
                val age = s.readInt()
                val texts = Array(7) { s.readString() }
                val flags = BooleanArray(9).also { s.readBooleanArray(it) }
                val vipLevel = s.readInt()
                val level = s.readInt()
                val mobile = s.readString()
                val diamonds = s.readInt()
                val inviteCode = s.readString()
                val minAge = s.readInt()
                val maxAge = s.readInt()
                return UserInfoRich(userId, nickname, avatar, gender, age, texts[0], texts[1], texts[2], texts[3], texts[4],
                    texts[5], texts[6], flags[0], flags[1], flags[2], flags[3], vipLevel, level, flags[4], flags[5], flags[6],
                    flags[7], flags[8], mobile, diamonds, inviteCode, if (minAge < 0) null else UserSetting(minAge, maxAge),
                    s.createStringArrayList())
            }

            override fun newArray(size: Int) = arrayOfNulls<UserInfoRich>(size)
        }
    }
}
