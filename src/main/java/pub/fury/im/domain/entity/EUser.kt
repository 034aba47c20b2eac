package pub.fury.im.domain.entity

import android.os.Parcel
import android.os.Parcelable
import pub.fury.im.model.type.Gender

/**
 * A user as the chat screens see it, built from an IM profile or a users row. Prices are coins per
 * minute; updateTime is when the profile was last fetched.
 */
data class EUser(
    val userId: Long,
    val nickname: String,
    val comment: String?,
    val avatarUrl: String,
    val sex: Gender,
    val age: Int,
    val videoBackgroundUrl: String?,
    val isVip: Boolean,
    val isOnline: Boolean,
    val isFriend: Boolean,
    val isNameAuth: Boolean,
    val isHumanAuth: Boolean,
    val isMobileAuth: Boolean,
    val isCalling: Boolean,
    val showCoinIcon: Boolean,
    val videoPrice: Int,
    val voicePrice: Int,
    val updateTime: Long
) : Parcelable {

    /** Same as userId. */
    val id: Long get() = userId

    /** Same as nickname. */
    val name: String get() = nickname

    /** Same as sex. */
    val gender: Gender get() = sex

    // The names the chat list rows read by.
    val uid: Long get() = userId
    val verified: Boolean get() = isHumanAuth
    val online: Boolean get() = isOnline

    /** Whether the user takes calls: priced for video or voice and not in a call now. */
    val callAllowed: Boolean get() = (videoPrice > 0 || voicePrice > 0) && !isCalling

    /** The signed-in user from their profile (LoginManager.toEUser); the IM-only fields start unset. */
    constructor(id: Long, name: String, avatar: String, gender: Gender, age: Int, signature: String?, isLightVip: Boolean,
                isTitanVip: Boolean, isFollower: Boolean, isInBlackList: Boolean, isFollowing: Boolean, minAge: Int, maxAge: Int) :
        this(id, name, signature, avatar, gender, age, null, isLightVip || isTitanVip, false, isFollower && isFollowing,
            false, false, false, false, false, 0, 0, System.currentTimeMillis())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
        dest.writeString(nickname)
        dest.writeString(comment)
        dest.writeString(avatarUrl)
        dest.writeString(sex.name)
        dest.writeInt(age)
        dest.writeString(videoBackgroundUrl)
        dest.writeInt(if (isVip) 1 else 0)
        dest.writeInt(if (isOnline) 1 else 0)
        dest.writeInt(if (isFriend) 1 else 0)
        dest.writeInt(if (isNameAuth) 1 else 0)
        dest.writeInt(if (isHumanAuth) 1 else 0)
        dest.writeInt(if (isMobileAuth) 1 else 0)
        dest.writeInt(if (isCalling) 1 else 0)
        dest.writeInt(if (showCoinIcon) 1 else 0)
        dest.writeInt(videoPrice)
        dest.writeInt(voicePrice)
        dest.writeLong(updateTime)
    }

    /** Same as avatarUrl. */
    val avatar: String get() = avatarUrl

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EUser> {
            // Reads in the order writeToParcel writes.
            override fun createFromParcel(source: Parcel) = EUser(
                source.readLong(), source.readString()!!, source.readString(), source.readString()!!,
                Gender.valueOf(source.readString()!!), source.readInt(), source.readString(),
                source.readInt() != 0, source.readInt() != 0, source.readInt() != 0, source.readInt() != 0,
                source.readInt() != 0, source.readInt() != 0, source.readInt() != 0, source.readInt() != 0,
                source.readInt(), source.readInt(), source.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<EUser>(size)
        }
    }
}
