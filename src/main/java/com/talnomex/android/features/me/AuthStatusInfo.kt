package com.talnomex.android.features.me

import com.google.gson.annotations.SerializedName

/** The signed-in user's verifications, sent with the profile. */
data class AuthStatusInfo(
    @JvmField @SerializedName("real_name") val realName: AuthItemInfo? = null,
    @JvmField @SerializedName("real_name_auth") val realNameAuth: AuthItemInfo? = null,
    @JvmField @SerializedName("real_person") val realPerson: AuthItemInfo? = null
) {
    /** The avatar's check: once passed the avatar can no longer be changed. */
    @JvmField @SerializedName("user_info") val userInfo: AuthItemInfo? = null

    /** The voice slogan's check. */
    @JvmField @SerializedName("voice_slogan") val voiceSlogan: AuthItemInfo? = null
}
