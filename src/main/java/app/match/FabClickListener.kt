/*
 * Handles a tap on a match page's floating button. It may lock the tapped view, then launches a
 * main-thread coroutine that shows one of two prompts for the page's web container. It unlocks the
 * view after clickDelay milliseconds.
 */
package app.match

import android.view.View
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.widget.FloatFabView
import kotlinx.coroutines.Dispatchers

class FabClickListener(
    private val clickableView: View, 
    private val disableWhileBusy: Boolean, 
    private val fabView: View, 
    private val clickDelay: Long, 
    private val page: MatchPage, 
    private val isMaleFab: Boolean
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Clickability is dropped before the coroutine starts, so the view stays unclickable until
        // the postDelayed at the end runs.
        if (this.disableWhileBusy) {
            this.clickableView.isClickable = false
        }
        app.util.AppUtils.startAsync(app.util.AppUtils.createScope(Dispatchers.Main)) {
            val fab = this@FabClickListener.fabView as FloatFabView
            // isMaleFab picks the prompt: promptIfEligible when true, checkRealNameAndShow
            // otherwise.
            if (this@FabClickListener.isMaleFab) {
                app.util.AppUtils.promptIfEligible(MatchPage.getWebContainer(this@FabClickListener.page.matchPage), this@FabClickListener.page.matchPage.activity as? MainActivity)
            } else {
                app.util.AppUtils.checkRealNameAndShow(MatchPage.getWebContainer(this@FabClickListener.page.matchPage), this@FabClickListener.page.matchPage.activity as? MainActivity)
            }
        }
        if (this.disableWhileBusy) {
            // The unlock is scheduled by time, not by when the coroutine finishes.
            this.clickableView.postDelayed({
                this.clickableView.isClickable = true
            }, this.clickDelay)
        }
    }
}
