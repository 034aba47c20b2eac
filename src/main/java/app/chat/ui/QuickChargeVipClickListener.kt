/*
 * Runs a charge request when the VIP quick-charge button is tapped, then hides the quick-charge
 * container on success. onClick can make clickView unclickable, then starts a main-thread
 * coroutine. The coroutine gets the page's presenter and calls requestCharge with the VIP_FAB
 * source and that source's scene. It checks the ApiResult before touching the page's views.
 * Re-enabling is timed from the tap, not from when the request ends.
 */
package app.chat.ui

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.R
import app.net.ApiResult
import app.payment.charge.ChargeSource
import app.payment.charge.requestCharge
import app.util.showToastRes
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class QuickChargeVipClickListener(
    val clickView: View,
    val disableDuringClick: Boolean,
    val fabView: View,
    val delayMillis: Long,
    val chatPage: ChatListPage,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (disableDuringClick) {
            clickView.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            // Fails with ClassCastException inside the coroutine when fabView is not an
            // SVGAImageView.
            fabView as SVGAImageView

            val context = fabView.context
            val presenter = ChatListPage.getPresenter(chatPage)

            val source = ChargeSource.VIP_FAB
            // coroutineScope suspends until requestCharge and any coroutines it starts have
            // finished, so result is complete before it is checked.
            val result = coroutineScope {
                requestCharge(
                    isPopup = false,
                    router = presenter,
                    source = source,
                    scene = source.scene,
                    extra = "",
                    context = context
                )
            }
            // Both parts must hold: a success whose value is false, or any non-success result,
            // gives no toast and leaves the container visible.
            if (result is ApiResult.ApiSuccess && result.value) {
                fabView.context.showToastRes(R.string.tips_quick_charge_success)
                // view is null once the page's view is gone, and then the hide step is skipped.
                chatPage.view?.findViewById<FrameLayout>(R.id.quickChargeVipContainer)?.let {
                    it.isVisible = false
                }
            }
        }

        // With delayMillis 1000 the button comes back 1 s after the tap, even while a slow charge
        // request is still running.
        if (disableDuringClick) {
            clickView.postDelayed({ clickView.isClickable = true }, delayMillis)
        }
    }
}
