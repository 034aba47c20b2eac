/*
 * Click listener that sends the "uploadVoiceSign" request through requestWithDefaults on a new
 * main-thread scope, then starts a profile refresh in the profile view model's scope. With
 * disableWhileRunning set, the clicked view is unclickable for delayMillis after each click.
 */
package app.profile.ui

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import app.chat.session.requestWithDefaults
import app.util.AppUtils
import com.talnomex.android.features.me.AuthItemInfo
import kotlinx.coroutines.Dispatchers

class ThrottledClickListener(
    val clickTarget: View,
    val disableWhileRunning: Boolean,
    val container: View,
    val delayMillis: Long,
    val page: ProfileEditPage,
    val profileInfo: AuthItemInfo,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (disableWhileRunning) {
            clickTarget.isClickable = false
        }
        val scope = AppUtils.createScope(Dispatchers.Main)
        AppUtils.startAsync(scope = scope) {
            val parent = container as LinearLayout
            val baseViewModel = ProfileEditPage.getBaseViewModel(page)
            requestWithDefaults(
                viewModel = baseViewModel,
                requestUrl = "uploadVoiceSign",
            )
            val profileViewModel = ProfileEditPage.profileViewModelOf(page)
            AppUtils.startAsync(scope = profileViewModel.viewModelScope) {
                profileViewModel.refreshProfile()
            }
        }
        // The timer starts inside onClick, not when the request ends. With delayMillis 500, the
        // view is clickable again 500 ms after the click even if the request is still running.
        if (disableWhileRunning) {
            // Re-enable the view once the throttle delay has passed
            clickTarget.postDelayed({
                clickTarget.isClickable = true
            }, delayMillis)
        }
    }
}
