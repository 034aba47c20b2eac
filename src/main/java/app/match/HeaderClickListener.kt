/*
 * Handles a tap on a match-page header entry. On the main dispatcher it routes the header item's
 * uri through the owning MatchPage's router and activity, and with enableDelay set it ignores
 * further taps on view for delayMillis.
 */
package app.match

import android.view.View
import app.util.createScope
import app.util.routeUri
import app.util.startAsync
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.features.match.HeaderItemModel
import kotlinx.coroutines.Dispatchers

internal class HeaderClickListener(
        private val view: View,
        private val enableDelay: Boolean,
        private val target: View,
        private val delayMillis: Long,
        private val headerItem: HeaderItemModel,
        private val owner: MatchPage,
        index: Int,
        flag: Boolean
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (this.enableDelay) {
                this.view.isClickable = false
            }
            startAsync(createScope(Dispatchers.Main)) {
                // The router and activity are read from owner when the block runs, not when the
                // listener is built. A host that is not a MainActivity passes a null activity.
                routeUri(
                    str = headerItem.uri,
                    router = owner.router(),
                    activity = owner.activity as? MainActivity
                )
            }
            if (this.enableDelay) {
                this.view.postDelayed({ view.isClickable = true }, this.delayMillis)
            }
        }
    }
