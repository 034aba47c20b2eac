/*
 * Records a wx_exchange_click analytics event for the user detail button, carrying the other
 * user's id.
 */
package app.user.detail

import app.base.analytics.Analytics

class WxExchangeCoroutine(private val uid: Long) {
    suspend fun run() {
        Analytics.track("wx_exchange_click") {
            put("scene", "user_detail")
            put("type", "button")
            put("with_user_id", uid)
        }
    }
}
