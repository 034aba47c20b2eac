/*
 * Opens an ad's link when its view is tapped, via OdinLayoutConfig.onFabClick on the main thread.
 * When disableWhileRunning is set, it keeps the view unclickable for delayMs.
 */
package app.profile.ui

import android.view.View
import app.layout.OdinLayoutConfig
import com.talnomex.android.core.AdsItem
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DebouncedAdClickListener(
    val view: View,
    val disableWhileRunning: Boolean,
    val target: View,
    val delayMs: Long,
    val host: MePage,
    val ad: AdsItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (disableWhileRunning) {
            view.isClickable = false
        }
        // launch returns at once, so the re-enable timer below counts from the tap, not from when
        // opening the link finishes.
        CoroutineScope(Dispatchers.Main).launch {
            OdinLayoutConfig.onFabClick(host.activity as? MainActivity, ad.linkUrl)
        }
        if (disableWhileRunning) {
            // Ignore further taps until the delay has passed.
            view.postDelayed({ view.isClickable = true }, delayMs)
        }
    }
}
