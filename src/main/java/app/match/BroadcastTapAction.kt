/*
 * Checks auth through AppUtils with 36 on the page's activity, then routes content using
 * targetWhenUnAuth and the activity as MainActivity.
 */
package app.match

import app.router.Router2
import app.util.AppUtils
import com.talnomex.android.features.home.MainActivity

 class BroadcastTapAction(
    private val page: `MatchPage`,
    private val content: String,
    private val targetWhenUnAuth: Router2
) {

    suspend fun invoke() {
        AppUtils.checkAuthAndRun(page.getActivity(), 36, {
            AppUtils.routeUri(content, targetWhenUnAuth, page.getActivity() as? MainActivity)
        })
    }
}
