/*
 * Routes a chat list item's uri through the page's repository and its activity when the item is
 * tapped. With debounce on, clickedView stops taking taps for delayMillis.
 */
package app.chat

import android.view.View
import app.util.routeUri
import com.talnomex.android.core.ChatTopItem
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatItemClickListener(val clickedView: View, val debounce: Boolean, val view: View, val delayMillis: Long, val item: ChatTopItem, val page: ChatListPage): View.OnClickListener {
    override fun onClick(v: View) {
        // Clicks are turned off before routing starts, so a quick second tap cannot route the same
        // item twice.
        if (debounce) {
            clickedView.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            routeUri(item.uri, page.repositoryOf(page),page.activity as? MainActivity)
        }
        // The delay is counted from the tap, not from when routing ends, because launch returns at
        // once.
        if (debounce) {
            // Re-enable clicks once the debounce delay has passed
            clickedView.postDelayed({
                clickedView.isClickable = true
            }, delayMillis)
        }
    }
}
