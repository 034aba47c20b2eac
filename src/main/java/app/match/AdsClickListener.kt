/*
 * Handles a tap on an ad item. It hands the ad's link and the owning page's activity to
 * OdinLayoutConfig.onFabClick on the main dispatcher. With enableDelay set, it also blocks taps on
 * view for delayMillis.
 */
package app.match

import android.view.View
import app.layout.OdinLayoutConfig
import app.util.createScope
import app.util.startAsync
import com.talnomex.android.core.AdsItem
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.widget.DraggableImageView
import kotlinx.coroutines.Dispatchers

internal class AdsClickListener(
        private val view: View,
        private val enableDelay: Boolean,
        private val target: View,
        private val delayMillis: Long,
        private val owner: MatchPage.AdStateObserver,
        private val item: AdsItem
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Clicks are turned off before the work is launched and are turned back on by a
            // delayed post, not by the launched block. So with delayMillis 500, a second tap
            // within half a second is ignored.
            if (this.enableDelay) {
                this.view.isClickable = false
            }
            startAsync(createScope(Dispatchers.Main)) {
                val draggableView = target as DraggableImageView
                val config = OdinLayoutConfig
                val activity = owner.page.activity
                // The safe cast gives null when the page's activity is not a MainActivity, so
                // onFabClick receives null instead of a cast exception.
                config.onFabClick(activity as? MainActivity, item.link)
            }
            if (this.enableDelay) {
                this.view.postDelayed({ view.isClickable = true }, this.delayMillis)
            }
        }
    }
