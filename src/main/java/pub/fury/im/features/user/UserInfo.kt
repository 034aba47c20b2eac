package pub.fury.im.features.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Another user's profile card as the server sends it in user lists, feeds and route arguments.
 * Fields are public for Java readers; gender is 1 for male, 2 for female. remark is the name the
 * current user gave this user.
 */
data class UserInfo(
    @JvmField @SerializedName("user_id") val uid: Long = 0,
    @JvmField @SerializedName("nickname") val nickname: String? = null,
    @JvmField @SerializedName("avatar_url") val avatar: String? = null,
    @JvmField @SerializedName("sex") val gender: Int = 0,
    @JvmField @SerializedName("age") val age: Int = 0,
    @JvmField @SerializedName("height") val height: String? = null,
    @JvmField @SerializedName("astrology") val astrology: String? = null,
    @JvmField @SerializedName("city") val city: String? = null,
    @JvmField @SerializedName("signature") val signature: String? = null,
    @JvmField @SerializedName("remark") val remark: String? = null,
    @JvmField @SerializedName("photo_list") val photos: List<PhotoInfo>? = null,
    @JvmField @SerializedName("is_online") val online: Boolean = false,
    @JvmField @SerializedName("is_vip") val vip: Boolean = false,
    @JvmField @SerializedName("is_name_auth") val realNameAuth: Boolean = false,
    @JvmField @SerializedName("is_human_auth") val humanAuth: Boolean = false,
    @JvmField @SerializedName("is_like") val liked: Boolean = false,
    @JvmField @SerializedName("can_start_chat") val startChat: Boolean = false,
    /** Set on a row once the user's say-hi with the location went out. */
    @JvmField @SerializedName("location_update") val locationUpdate: Boolean = false,
    /** Set on a row once the current user liked back this user who likes them. */
    @JvmField @SerializedName("i_like_you") val iLikeYou: Boolean = false,
    /** The length of the voice introduction, in seconds (0: none). */
    @JvmField @SerializedName("voice_time") val voiceTime: Int = 0
) : Parcelable {

    // The names the list pages read the fields by.
    val isVip: Boolean get() = vip
    val vipStatus: Boolean get() = vip
    val isHumanAuth: Boolean get() = humanAuth
    val humanAuthStatus: Boolean get() = humanAuth
    val realNameAuthStatus: Boolean get() = realNameAuth
    val onlineStatus: Boolean get() = online
    val cosImage: String? get() = avatar
    val nickName: String? get() = nickname
    val heightStr: String? get() = height
    val starSignsStr: String? get() = astrology
    val personalizedSignature: String? get() = signature

    /** Whether a chat can start with this user, so the row shows the chat button rather than say hi. */
    val sayHiBtnShowStatus: Boolean get() = startChat

    fun canChat(): Boolean = startChat

    /** Same as nickname. */
    val name: String? get() = nickname

    /** Same as uid. */
    val id: Long get() = uid

    /** Same as uid. */
    val userId: Long get() = uid

    /** Same as gender. */
    val sex: Int get() = gender

    fun canStartChat(): Boolean = startChat

    // The getters Java list controllers call.
    fun getUid(): Long = uid
    fun getGender(): Int = gender
    fun getNickname(): String? = nickname
    fun getAvatarUrl(): String? = avatar
    fun getVip(): Boolean = vip
    fun getHumanAuthenticated(): Boolean = humanAuth

    /** The remark when set, else the nickname, else "". */
    fun displayName(): String = if (!remark.isNullOrEmpty()) remark else nickname ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeString(nickname)
        dest.writeString(avatar)
        dest.writeInt(gender)
        dest.writeInt(age)
        dest.writeString(height)
        dest.writeString(astrology)
        dest.writeString(city)
        dest.writeString(signature)
        dest.writeString(remark)
        dest.writeTypedList(photos)
        dest.writeInt(if (online) 1 else 0)
        dest.writeInt(if (vip) 1 else 0)
        dest.writeInt(if (realNameAuth) 1 else 0)
        dest.writeInt(if (humanAuth) 1 else 0)
        dest.writeInt(if (liked) 1 else 0)
        dest.writeInt(if (startChat) 1 else 0)
        dest.writeInt(if (locationUpdate) 1 else 0)
        dest.writeInt(if (iLikeYou) 1 else 0)
        dest.writeInt(voiceTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfo> {
            // Reads in the order writeToParcel writes; a null photo list stays null.
            override fun createFromParcel(source: Parcel) = UserInfo(
                source.readLong(), source.readString(), source.readString(), source.readInt(), source.readInt(),
                source.readString(), source.readString(), source.readString(), source.readString(), source.readString(),
                source.createTypedArrayList(PhotoInfo.CREATOR), source.readInt() != 0, source.readInt() != 0,
                source.readInt() != 0, source.readInt() != 0, source.readInt() != 0, source.readInt() != 0,
                source.readInt() != 0, source.readInt() != 0, source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<UserInfo>(size)
        }
    }
}
