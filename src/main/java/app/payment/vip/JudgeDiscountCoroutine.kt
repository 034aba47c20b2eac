/*
 * Waits 100 ms, then works out what is left of a one-hour discount window since the stored first
 * VIP-page visit and starts the dialog's countdown for that time.
 */
package app.payment.vip

import app.layout.PreferenceStore
import app.util.AppUtils

internal class JudgeDiscountCoroutine(
    private val dialog: ChargeVipDialog
) {
    suspend operator fun invoke() {
        AppUtils.delay(100L)

        var firstInVip = PreferenceStore.prefs().getLong("first_in_vip_page", -1L)
        // A missing (-1) or interval-old stamp restarts the window now.
        if (firstInVip == -1L || System.currentTimeMillis() - firstInVip >= dialog.discountIntervalMillis) {
            PreferenceStore.prefs().putLong("first_in_vip_page", System.currentTimeMillis())
            firstInVip = System.currentTimeMillis()
        }

        // The discount runs for one hour from the first visit.
        val remaining = firstInVip + 3600000L - System.currentTimeMillis()
        // A visit 20 minutes ago leaves 2400000 ms; under 1000 ms, nothing starts.
        if (remaining >= 1000L) {
            ChargeVipDialog.scheduleCountDown(dialog, remaining)
        }
    }
}
