package pub.fury.im.features.user

import com.google.gson.annotations.SerializedName

/** The answer to a one-click carrier login: the new session and whether the account was created. */
data class AuthResp(
    @JvmField @SerializedName("sid") val sid: String = "",
    @JvmField @SerializedName("uid") val uid: Long = 0,
    @JvmField @SerializedName("is_new") val isNew: Boolean = false
)
