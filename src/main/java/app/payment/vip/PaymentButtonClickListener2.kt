/*
 * Handles a VIP payment click by charging the fragment's selected spec through
 * secondaryPaymentInfo. The optional click block lasts clickInterval. The launched Main coroutine
 * creates the order, awaits the PaymentTask, shows a failure message as text, or on success shows
 * a toast, pauses 500 ms and finishes the payment with true.
 */
package app.payment.vip

import android.view.View
import app.payment.charge.PayScene
import app.payment.charge.PaymentOrder
import app.payment.charge.PaymentTask
import app.util.AppUtils
import com.talnomex.android.widget.PayBtn
import app.net.ApiResult as Outcome
import kotlinx.coroutines.Dispatchers

class PaymentButtonClickListener2(
    val targetView: View,
    val disableWhileRunning: Boolean,
    val payButton: View,
    val clickInterval: Long,
    val fragment: ChargeVipFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (disableWhileRunning) {
            targetView.isClickable = false
        }
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.Main)) {
            // The cast throws ClassCastException if payButton is not a PayBtn.
            val button = payButton as PayBtn
            val spec = ChargeVipFragment.selectedVipSpec(fragment) ?: return@startAsync
            val context = button.context
            val payHost = fragment.paymentHost()
            val specId = spec.id
            // Missing secondary payment info makes checkNotNull throw before any order exists.
            val info = checkNotNull(AppUtils.secondaryPaymentInfo())
            val order = PaymentOrder(specId, info)
            val result = AppUtils.awaitTask(PaymentTask(payHost, context, order, PayScene.VIP, null))
            if (result is Outcome.Failure) {
                AppUtils.showToastText(result.message)
            }
            result.onSuccess {
                AppUtils.showToast(2131887080)
                AppUtils.delay(500L)
                ChargeVipFragment.finishPayment(fragment, true)
            }
        }
        // clickInterval counts from the click, not from the payment's end.
        if (disableWhileRunning) {
            // Allow clicking again once the interval has passed.
            targetView.postDelayed({ targetView.isClickable = true }, clickInterval)
        }
    }
}
