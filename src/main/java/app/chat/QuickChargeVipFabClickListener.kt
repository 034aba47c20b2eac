/*
 * Click listener for the quick-charge VIP button. On the main thread it builds a charge request
 * for the VIP_FAB source and then reacts to the result, and taps can be debounced.
 */
package app.chat

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.AppResourceIds
import app.payment.charge.ChargeRequest
import app.payment.charge.ChargeSource
import app.util.scopedCoroutine
import app.util.showFailureDefault
import app.util.showToastRes
import app.net.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuickChargeVipFabClickListener(val clickedView: View, val debounce: Boolean, val view: View, val delayMillis: Long, val page: ChatListPage): View.OnClickListener{
    override fun onClick(v: View){
        if (debounce){
            clickedView.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            val appRepository=page.repositoryOf(page)
            // The request gets the repository, the VIP_FAB source with its pay scene, and the
            // view's context. The ApiResult that comes back decides what happens next.
            val invoke= scopedCoroutine(ChargeRequest(false, appRepository, ChargeSource.VIP_FAB, ChargeSource.VIP_FAB.payScene(), "", view.context, null, null))
            // Only a success whose value is true shows the toast and hides the container. A
            // success holding false does nothing, and the cast throws if the value is not a
            // Boolean.
            if (invoke is ApiResult.ApiSuccess && invoke.value as Boolean) {
                view.context.showToastRes(2131887080)
                // Hide the quick charge container after a successful purchase
                (page.findCachedViewById(AppResourceIds.quickChargeVipContainer) as FrameLayout?)?.let {
                    it.isVisible = false
                }
            }
            // Errors go to the failure's default display, and any other result kind is ignored.
            if (invoke is ApiResult.ApiError) {
                invoke.failure.showFailureDefault()
            }
        }

        if (debounce) {
            clickedView.postDelayed({
                clickedView.isClickable = true
            }, delayMillis)
        }

    }

}
