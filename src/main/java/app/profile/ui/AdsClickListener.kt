/*
 * Turns a tap on an ad into navigation: the button is optionally locked, the ad's uri is routed
 * through the page's navigator from a main-dispatcher scope, and a timed unlock is queued.
 */
package app.profile.ui

import android.content.Context
import android.view.View
import app.util.AppUtils
import com.talnomex.android.core.AdsItem
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.Dispatchers

final class AdsClickListener(
    val button: View,
    val disableWhileRunning: Boolean,
    val anchorView: View,
    val delayMillis: Long,
    val adItem: AdsItem,
    val page: MePage,
    context: Context,
) : View.OnClickListener {

    // While disableWhileRunning is set, further clicks are ignored until delayMillis has passed
    override fun onClick(v: View) {
        if (disableWhileRunning) {
            button.isClickable = false
        }
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.Main)) {
            AppUtils.launchOn(page) {
                // The safe cast passes null when the page's activity is not a MainActivity.
                AppUtils.routeUri(adItem.uri, page.getNavigator(), page.activity as? MainActivity)
            }
        }
        if (disableWhileRunning) {
            // This is queued right after the launch, so the timer does not wait for routing to
            // finish.
            button.postDelayed({ button.isClickable = true }, delayMillis)
        }
    }
}
