/*
 * Loads the register page's top list once and feeds it to a looping scroller: the server is asked
 * only while page.topModals is empty, then the cached entries replace the adapter's items and the
 * scroll view starts.
 */
package app.login

import app.chat.session.safeRequest
import app.net.ApiResult
import app.util.AppUtils
import com.talnomex.android.features.login.RegisterTopResp
import kotlinx.coroutines.CoroutineScope

class RegisterContentScroller(
    private val page: RegisterFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Only loads the list once; later runs reuse the cached entries
        if (page.topModals.isEmpty()) {
            val result = safeRequest {
                OdinLoginApi.getApi().getRegisterTop("app/layout/startup/comment_list")
            }
            if (result is ApiResult.ApiSuccess) {
                val list = (result.value as RegisterTopResp).list
                if (list != null) {
                    // A null list or an error leaves topModals empty, so the next run requests
                    // again.
                    page.topModals = list
                }
            }
            if (result is ApiResult.ApiError) {
                AppUtils.showFailureDefault(result.failure)
            }
        }
        page.topAdapter.items.clear()
        page.topAdapter.items.addAll(page.topModals)
        page.loopScrollView?.start()
    }
}
