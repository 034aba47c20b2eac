package pub.fury.im.features.user

import com.google.gson.annotations.SerializedName

/** The age range the user wants to meet. */
data class UserSetting(
    @JvmField @SerializedName("min_age") val minAge: Int = 0,
    @JvmField @SerializedName("max_age") val maxAge: Int = 0
) {
    /** Whether strangers may start a chat with the user (the friend condition). */
    @JvmField @SerializedName("accept_stranger") var acceptStranger: Boolean = false

    val isAcceptStranger: Boolean get() = acceptStranger
}
