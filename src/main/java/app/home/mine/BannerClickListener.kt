/*
 * Handles a tap on an ad banner by routing the banner's URL, with the fragment's account and host
 * activity, from a main-thread coroutine, optionally blocking repeat taps for a set delay.
 */
package app.home.mine

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.util.AppUtils
import com.talnomex.android.core.AdsItem
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.Dispatchers

class BannerClickListener(
    private val clickedView: View,
    private val debounce: Boolean,
    private val imageView: View,
    private val delayMillis: Long,
    private val adsItem: AdsItem,
    private val fragment: MineFragment,
    context: Context
) : View.OnClickListener {

    override fun onClick(view: View) {
        // With debounce on, a second tap within delayMillis (for example 500 ms) finds the view
        // unclickable and is ignored.
        if (debounce) {
            clickedView.isClickable = false
        }
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.Main)) {
            val img = imageView as ImageView
            AppUtils.launchOn(fragment) {
                // The as? cast passes null when the fragment's host is not a MainActivity.
                AppUtils.routeUri(adsItem.url, MineFragment.getAccountOf(fragment), fragment.activity as? MainActivity)
            }
        }
        // The re-enable is scheduled right after the coroutine starts, so the delay counts from
        // the tap, not from when routing ends.
        if (debounce) {
            clickedView.postDelayed({ clickedView.isClickable = true }, delayMillis)
        }
    }
}
