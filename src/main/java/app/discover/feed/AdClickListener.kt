/*
 * Handles a tap on an ad. It can make the tapped view unclickable, then launches a main-dispatcher
 * coroutine that passes the owner's activity and the ad's link to OdinLayoutConfig.onFabClick.
 * When disabling is on, the view becomes clickable again after delayMillis through a delayed post
 * on that same view, so taps in that window are dropped.
 */
package app.discover.feed

import android.view.View
import com.talnomex.android.core.AdsItem
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.widget.DraggableImageView
import app.layout.OdinLayoutConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdClickListener(
    private val clickedView: View, // 点击时禁用、冷却后恢复点击的视图
    private val disableOnClick: Boolean, // 是否在冷却期间禁用视图点击
    private val postView: View, // 广告视图
    private val delayMillis: Long, // 点击冷却时间
    private val owner: AdLoadObserver<*>,
    private val ad: AdsItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 1. 禁用当前视图点击
        if (disableOnClick) {
            clickedView.isClickable = false
        }

        // 2. 在主线程协程中处理广告点击
        CoroutineScope(Dispatchers.Main).launch {
            val v = postView as DraggableImageView // postView 必须为 DraggableImageView
            // The safe cast gives null for any activity that is not a MainActivity, and that null
            // is passed on to onFabClick unchanged.
            val mainActivity = owner.this_adLoadObserver.activity as? MainActivity
            val fabConfig = ad.link
            OdinLayoutConfig.onFabClick(mainActivity, fabConfig)
        }

        // 3. 延迟启用点击
        if (disableOnClick) {
            clickedView.postDelayed({
                clickedView.isClickable = true
            }, delayMillis)
        }
    }
}
