/*
 * Click listener that routes a top chat item's URI through the page's presenter on the main
 * thread. It can block repeat clicks by making the view unclickable until a delay has passed.
 */
package app.chat.ui

import android.view.View
import com.talnomex.android.core.ChatTopItem
import com.talnomex.android.features.home.MainActivity
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChatTopItemClickListener(
    private val view: View,
    private val disableDuringClick: Boolean,
    private val anchorView: View,
    private val reenableDelay: Long,
    private val chatItem: ChatTopItem,
    private val chatPage: Chat2ListPage
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (disableDuringClick) {
            view.isClickable = false
        }
        // This runs in a new main-thread scope, not the page's. The activity is passed only when
        // it is a MainActivity, otherwise null.
        CoroutineScope(Dispatchers.Main).launch {
            AppUtils.routeUri(
                str = chatItem.uri,
                router = chatPage.presenter,
                activity = chatPage.activity as? MainActivity
            )
        }
        // Re-enabling is posted during the click itself, so the delay counts from the tap and not
        // from when routing finishes.
        if (disableDuringClick) {
            view.postDelayed({
                view.isClickable = true
            }, reenableDelay)
        }
    }
}
