/*
 * Handles a tap on a menu entry by routing its URL with the fragment's account and host activity
 * from a main-thread coroutine; with debounce set, the tapped view is disabled until delayMillis
 * pass.
 */
package app.home.mine

import android.view.LayoutInflater
import android.view.View
import app.util.AppUtils
import com.talnomex.android.core.MenusItem
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.Dispatchers

class MenuClickListener(
    private val clickedView: View,
    private val debounce: Boolean,
    private val targetView: View,
    private val delayMillis: Long,
    private val menusItem: MenusItem,
    position: Int,
    private val fragment: MineFragment,
    inflater: LayoutInflater,
    list: List<MineMenuAdapter.MineMenu>
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (debounce) {
            clickedView.isClickable = false
        }
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.Main)) {
            val tv = targetView
            AppUtils.routeUri(menusItem.url, MineFragment.getAccountOf(fragment), fragment.activity as? MainActivity)
        }
        // Re-enabling is posted to clickedView, so it runs after delayMillis even if routing is
        // still pending.
        if (debounce) {
            clickedView.postDelayed({ clickedView.isClickable = true }, delayMillis)
        }
    }
}
