/*
 * Routes to a header item's target on click and can block repeat clicks for a set delay.
 */
package app.home.recommend

import android.view.View
import app.util.AppUtils
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.features.match.HeaderItemModel
import kotlinx.coroutines.Dispatchers

/**
 * Delayed click listener implementation with debouncing mechanism
 */
class DebouncedClickListener(
    val view: View,
    val disableDuringClick: Boolean,
    val extraView: View,
    val delayMillis: Long,
    val item: HeaderItemModel,
    val page: MakeFriendPage,
    flags: Int,
) : View.OnClickListener {
    
    override fun onClick(clicked: View) {
        // 1. 立即禁用view（如果需要）
        if (disableDuringClick) {
            // Disables the view given at construction, which is not necessarily the one that was
            // clicked.
            view.isClickable = false
        }
        
        // 2. 处理点击逻辑
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.Main)) {
            // 处理路由
            AppUtils.routeUri(item.route, page.router(), page.activity as? MainActivity)
        }

        // 3. 延迟恢复点击（如果需要禁用）
        if (disableDuringClick) {
            // Clickability returns after delayMillis. For example, 500 gives a half-second window
            // in which clicks are ignored. If disableDuringClick is false, nothing is blocked.
            view.postDelayed({
                view.isClickable = true
            }, delayMillis)
        }
    }
}
