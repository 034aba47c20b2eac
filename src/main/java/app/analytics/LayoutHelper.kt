/*
 * Reports each successful login as event login_success, with the channel's enum name.
 */
package app.analytics

import app.account.LoginChannel
import pub.fury.analytics.event.Analytics

object LayoutHelper {
    fun onLoginSuccess(channel: LoginChannel) = Analytics.track("login_success") { put("channel", channel.name) }
}
