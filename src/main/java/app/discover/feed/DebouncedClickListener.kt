/*
 * Debounces taps on one grid item. The tapped view can be made unclickable, and the adapter's
 * onItemClick runs on the main dispatcher with the captured position and its VideoInfo.
 * Clickability comes back after delayMillis.
 */
package app.discover.feed

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DebouncedClickListener(
    private val clickedView: View, // 点击时禁用、冷却后恢复点击的视图
    private val disableOnClick: Boolean, // 是否在冷却期间禁用视图点击
    private val postView: View, // 点击回调所属的视图（未使用）
    private val delayMillis: Long, // 点击冷却时间
    private val adapter: VideoGridAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 1. 禁用当前视图点击
        if (disableOnClick) {
            clickedView.isClickable = false
        }

        // 2. 在主线程协程中回调条目点击
        CoroutineScope(Dispatchers.Main).launch {
            // The callback is read when the tap fires, so one assigned after binding still runs;
            // if none is set, the safe call skips the tap.
            adapter.onItemClick?.invoke(position, adapter.data[position])
        }

        // 3. 延迟启用点击（仅当disableOnClick=true时）
        if (disableOnClick) {
            clickedView.postDelayed({
                clickedView.isClickable = true
            }, delayMillis)
        }
    }
}
