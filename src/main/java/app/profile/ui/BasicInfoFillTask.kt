/*
 * Captures five basic profile fields at construction, then sends them with a session id to the
 * user API's fillBasicInfo call when invoked.
 */
package app.profile.ui

import app.user.detail.UserApi

class BasicInfoFillTask(
    private val nickname: String,
    private val birthday: String,
    private val gender: Int,
    private val city: String,
    private val signature: String
) {
    suspend operator fun invoke(sid: String): Any? = UserApi.resolveApi().fillBasicInfo(
        sid,
        nickname,
        birthday,
        gender,
        city,
        signature
    )
}
