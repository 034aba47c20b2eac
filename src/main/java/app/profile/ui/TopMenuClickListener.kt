/*
 * Handles a tap on a top menu item: it optionally locks the button, routes the item's uri through
 * the page's navigator from a main-dispatcher scope, and queues a timed unlock.
 */
package app.profile.ui

import android.view.LayoutInflater
import android.view.View
import app.util.AppUtils
import com.talnomex.android.core.TopMenusItem
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.Dispatchers

final class TopMenuClickListener(
    val button: View,
    val disableWhileRunning: Boolean,
    val anchorView: View,
    val delayMillis: Long,
    val item: TopMenusItem,
    val page: MePage,
    inflater: LayoutInflater,
) : View.OnClickListener {

    // While disableWhileRunning is set, further clicks are ignored until delayMillis has passed
    override fun onClick(v: View) {
        if (disableWhileRunning) {
            button.isClickable = false
        }
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.Main)) {
            // The safe cast passes null when the page's activity has another type.
            AppUtils.routeUri(item.uri, page.getNavigator(), page.activity as? MainActivity)
        }
        if (disableWhileRunning) {
            // The unlock timer starts when the click is handled and does not wait for routing.
            button.postDelayed({ button.isClickable = true }, delayMillis)
        }
    }
}
