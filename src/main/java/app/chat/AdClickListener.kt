/*
 * Handles a tap on an ad image. When guarded, it turns off the view's clicks and launches a
 * main-thread coroutine. The coroutine passes the item's linkUrl to AdsConfig.onFabClick, along
 * with the page's activity, or null if that activity is not a MainActivity. Clicks come back on
 * after delayMillis.
 */
package app.chat

import android.view.View
import com.app.android.base.AdsConfig
import com.talnomex.android.core.AdsItem
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.widget.DraggableImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdClickListener(
    private val view: View,
    private val guarded: Boolean,
    private val target: View,
    private val delayMillis: Long,
    private val adObserver: ChatPage.AdsObserver<*>,
    private val item: AdsItem
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (guarded) {
            view.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            with(target as DraggableImageView) {
                AdsConfig.onFabClick(adObserver.page.activity as? MainActivity, item.linkUrl)
            }
        }
        // Clicks are restored by a posted callback, so further taps within delayMillis of the
        // first are ignored.
        if (guarded) {
            view.postDelayed({ view.isClickable = true }, delayMillis)
        }
    }

}
