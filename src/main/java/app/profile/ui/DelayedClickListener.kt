/*
 * Handles a click by starting, on the main dispatcher, an auth-checked request that opens the
 * personal video edit route through the host page's view model. When clickable is true, it also
 * blocks further clicks on the wrapped view for delayMillis.
 */
package app.profile.ui

import android.view.View
import app.chat.session.openUrlWithDefaults
import app.util.checkAuthAndRunWithDefaults
import app.util.createScope
import app.util.startAsync
import kotlinx.coroutines.Dispatchers

class DelayedClickListener(private val view: View,
                           private val	clickable: Boolean,
                           private val targetView: View,
                           private val delayMillis: Long,
                           private val host: ProfileEditPage) : View.OnClickListener {

    override fun onClick(v: View) {
        if (this.clickable) {
            this.view.isClickable = false
        }
        createScope(Dispatchers.Main).startAsync {
            checkAuthAndRunWithDefaults(host.requireActivity(), 51) {
                ProfileEditPage.getBaseViewModel(host).openUrlWithDefaults("personalVideoEdit")
            }
        }
        // The re-enable is scheduled right after the coroutine starts, not when it finishes, so
        // the view accepts clicks again after delayMillis even if the navigation is still running.
        if (this.clickable) {
            this.view.postDelayed({
                this.view.isClickable = true
            }, this.delayMillis)
        }
    }
}
