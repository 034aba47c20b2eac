package pub.fury.im.features.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A user's full profile as the server sends it with a user page (`user/titan/detail`) or the
 * signed-in user's profile: the card fields of [UserInfo] and the profile fields. Gender is 1 for
 * male, 2 for female; remark is the name the current user gave this user.
 */
data class UserInfoRich(
    @JvmField @SerializedName("user_id") val uid: Long = 0,
    @JvmField @SerializedName("nickname") val nickname: String? = null,
    @JvmField @SerializedName("avatar_url") val avatar: String? = null,
    @JvmField @SerializedName("sex") val gender: Int = 0,
    @JvmField @SerializedName("age") val age: Int = 0,
    @JvmField @SerializedName("height") val height: String? = null,
    @JvmField @SerializedName("astrology") val astrology: String? = null,
    @JvmField @SerializedName("city") val city: String? = null,
    @JvmField @SerializedName("province") val province: String? = null,
    @JvmField @SerializedName("signature") val signature: String? = null,
    @JvmField @SerializedName("remark") val remark: String? = null,
    @JvmField @SerializedName("photo_list") val photos: List<PhotoInfo>? = null,
    @JvmField @SerializedName("is_online") val online: Boolean = false,
    @JvmField @SerializedName("is_busy") val busy: Boolean = false,
    @JvmField @SerializedName("is_vip") val vip: Boolean = false,
    @JvmField @SerializedName("is_svip") val svip: Boolean = false,
    @JvmField @SerializedName("is_name_auth") val nameAuthed: Boolean = false,
    @JvmField @SerializedName("is_human_auth") val authed: Boolean = false,
    @JvmField @SerializedName("is_like") val liked: Boolean = false,
    @JvmField @SerializedName("can_start_chat") val startChat: Boolean = false,
    @JvmField @SerializedName("weight") val weight: String? = null,
    @JvmField @SerializedName("education") val education: String? = null,
    @JvmField @SerializedName("annual_income") val annualIncome: String? = null,
    @JvmField @SerializedName("relationship") val relationship: String? = null,
    @JvmField @SerializedName("occupation") val occupation: String? = null,
    @JvmField @SerializedName("voice_intro") val voiceIntro: String? = null,
    @JvmField @SerializedName("charm") val charm: Int = 0,
    @JvmField @SerializedName("diamonds") val diamonds: Long = 0,
    @JvmField @SerializedName("show_coin") val coinShown: Boolean = false,
    @JvmField @SerializedName("is_blocked") val blocked: Boolean = false,
) : Parcelable {

    @JvmField @SerializedName("vip_level") var vipLevel: Int = 0
    @JvmField @SerializedName("level") var level: Int = 0
    @JvmField @SerializedName("is_follower") var isFollower: Boolean = false
    @JvmField @SerializedName("is_following") var isFollowing: Boolean = false
    @JvmField @SerializedName("mobile") var mobile: String? = null
    @JvmField @SerializedName("invite_code") var inviteCode: String? = null
    @JvmField @SerializedName("setting") var setting: UserSetting? = null
    @JvmField @SerializedName("interest_tags") var interestTags: List<String>? = null

    /** Whether the phone-bill recharge is open to this user (the web page's phone_recharge). */
    @JvmField @SerializedName("phone_recharge_flag") var phoneRechargeFlag: Boolean = false
    /** Whether inviting friends is on for this user, and whether the user may invite now. */
    @JvmField @SerializedName("invite_enabled") var inviteEnabled: Boolean = false
    @JvmField @SerializedName("invite_permitted") var invitePermitted: Boolean = false
    // The signed-in user's own profile fields (profile/titan/info): hobbies, emotion Q&A, place,
    // birthday and the voice slogan with its length in seconds.
    @JvmField @SerializedName("hobbies") var hobbies: List<Hobby>? = null
    @JvmField @SerializedName("selected_hobbies") var selectedHobbies: List<Hobby>? = null
    @JvmField @SerializedName("emotional_qa") var emotionalQAs: List<EmotionalQAInDetail>? = null
    @JvmField @SerializedName("location") var location: String? = null
    @JvmField @SerializedName("birthday") var birthday: String? = null
    @JvmField @SerializedName("voice_slogan") var voiceSlogan: String? = null
    @JvmField @SerializedName("voice_slogan_duration") var voiceSloganDuration: Int = 0
    // The own profile page's header: the region after the location, and the charm and wealth levels.
    @JvmField @SerializedName("region") var region: String? = null
    @JvmField @SerializedName("charm_level") var charmLevel: Int = 0
    @JvmField @SerializedName("wealth_level") var wealthLevel: Int = 0

    /** Same as relationship. */
    val relationshipStatus: String? get() = relationship

    /** Real-person check passed (as authed). */
    val isAuthenticated: Boolean get() = authed

    /** Real-name (id card) check passed (as nameAuthed). */
    val isIdCardVerified: Boolean get() = nameAuthed

    val isOnline: Boolean get() = online
    val isBlocked: Boolean get() = blocked
    val isBusy: Boolean get() = busy
    val isSvip: Boolean get() = svip
    val isNameAuth: Boolean get() = nameAuthed
    val isAuth: Boolean get() = authed

    /** Same as authed (real-person check passed). */
    val isHumanAuth: Boolean get() = authed

    /** Same as setting. */
    val userSetting: UserSetting? get() = setting

    /** Whether a phone number is bound to the account. */
    val phoneBound: Boolean get() = !mobile.isNullOrEmpty()

    /** Same as uid. */
    val id: Long get() = uid

    /** Same as uid. */
    val userId: Long get() = uid

    /** Same as gender. */
    val sex: Int get() = gender

    /** The user's slogan: the signature. */
    val slogan: String? get() = signature

    /** Whether the user holds coins (diamonds). */
    val hasCoin: Boolean get() = diamonds > 0

    /** The remark when set, else the nickname, else "". */
    val displayName: String get() = if (!remark.isNullOrEmpty()) remark else nickname ?: ""

    /** The eight profile tags shown on the user page, in order; blank ones are left to the reader. */
    val firstTag: String? get() = height
    val secondTag: String? get() = astrology
    val thirdTag: String? get() = occupation
    val fourthTag: String? get() = education
    val fifthTag: String? get() = annualIncome
    val sixthTag: String? get() = relationship
    val seventhTag: String? get() = weight
    val eighthTag: String? get() = city

    val isLike: Boolean get() = liked

    val isVip: Boolean get() = vip

    val isSuperVip: Boolean get() = svip

    /** Whether the signed-in user has blocked this user. */
    val isBlacklisted: Boolean get() = blocked

    fun canStartChat(): Boolean = startChat

    /** The card of this user, as lists and route arguments carry it. */
    fun toUserInfo(): UserInfo = UserInfo(
        uid, nickname, avatar, gender, age, height, astrology, city, signature, remark, photos,
        online, vip, nameAuthed, authed, liked, startChat,
    )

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
        dest.writeString(province)
        dest.writeString(signature)
        dest.writeString(remark)
        dest.writeTypedList(photos)
        dest.writeBooleanArray(booleanArrayOf(online, busy, vip, svip, nameAuthed, authed, liked, startChat, coinShown, blocked))
        dest.writeString(weight)
        dest.writeString(education)
        dest.writeString(annualIncome)
        dest.writeString(relationship)
        dest.writeString(occupation)
        dest.writeString(voiceIntro)
        dest.writeInt(charm)
        dest.writeLong(diamonds)
        // the profile fields outside the constructor
        dest.writeIntArray(intArrayOf(vipLevel, level, voiceSloganDuration, charmLevel, wealthLevel))
        dest.writeBooleanArray(booleanArrayOf(isFollower, isFollowing, phoneRechargeFlag, inviteEnabled, invitePermitted))
        listOf(mobile, inviteCode, location, birthday, voiceSlogan, region).forEach(dest::writeString)
        dest.writeStringList(interestTags)
        dest.writeTypedList(hobbies)
        dest.writeTypedList(selectedHobbies)
        dest.writeTypedList(emotionalQAs)
        dest.writeValue(setting?.let { intArrayOf(it.minAge, it.maxAge, if (it.acceptStranger) 1 else 0) })
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfoRich> {
            override fun createFromParcel(p: Parcel): UserInfoRich {
                val uid = p.readLong()
                val nickname = p.readString()
                val avatar = p.readString()
                val gender = p.readInt()
                val age = p.readInt()
                val height = p.readString()
                val astrology = p.readString()
                val city = p.readString()
                val province = p.readString()
                val signature = p.readString()
                val remark = p.readString()
                val photos = p.createTypedArrayList(PhotoInfo.CREATOR)
                val flags = BooleanArray(10).also { p.readBooleanArray(it) }
                return UserInfoRich(
                    uid, nickname, avatar, gender, age, height, astrology, city, province, signature, remark, photos,
                    flags[0], flags[1], flags[2], flags[3], flags[4], flags[5], flags[6], flags[7],
                    p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(),
                    p.readInt(), p.readLong(), flags[8], flags[9],
                ).apply {
                    p.createIntArray()!!.let { vipLevel = it[0]; level = it[1]; voiceSloganDuration = it[2]; charmLevel = it[3]; wealthLevel = it[4] }
                    BooleanArray(5).also { p.readBooleanArray(it) }.let { isFollower = it[0]; isFollowing = it[1]; phoneRechargeFlag = it[2]; inviteEnabled = it[3]; invitePermitted = it[4] }
                    mobile = p.readString(); inviteCode = p.readString(); location = p.readString(); birthday = p.readString(); voiceSlogan = p.readString(); region = p.readString()
                    interestTags = p.createStringArrayList()
                    hobbies = p.createTypedArrayList(Hobby.CREATOR)
                    selectedHobbies = p.createTypedArrayList(Hobby.CREATOR)
                    emotionalQAs = p.createTypedArrayList(EmotionalQAInDetail.CREATOR)
                    setting = (p.readValue(null) as IntArray?)?.let { UserSetting(it[0], it[1]).apply { acceptStranger = it[2] == 1 } }
                }
            }

            override fun newArray(size: Int): Array<UserInfoRich?> = arrayOfNulls(size)
        }
    }
}
