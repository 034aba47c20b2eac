package app.home.vip

import app.chat.session.openUrlWithDefaults
import app.login.LoginManager
import app.router.Router2

/** A VIP-only action's check: a user without VIP is taken to the VIP purchase page. */
object VipChecker {
    /** True when the user is VIP; otherwise opens the purchase page and answers false. */
    fun checkVip(router: Router2): Boolean {
        if (LoginManager.isVip()) return true
        openUrlWithDefaults(router, "chargeVipA", mapOf("reason" to "match"))
        return false
    }
}
