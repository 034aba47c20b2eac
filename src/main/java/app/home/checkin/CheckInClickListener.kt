/*
 * Handles a tap on the check-in button. It can make the tapped view unclickable, then starts a
 * main-thread coroutine that sends the check-in through fetchWithRetry. On success it refreshes
 * login props, shows a toast and dismisses the owning CheckInDialog. Clickability returns after a
 * fixed delay.
 */
package app.home.checkin

import android.view.View
import com.google.android.material.button.MaterialButton
import app.chat.session.fetchWithRetry
import app.chat.session.showFragmentWithDefaults
import app.net.ApiResult
import app.login.LoginManager
import app.api.ApiService as ApiClient
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers

class CheckInClickListener(
    private val clickView: View,
    private val disableDuringClick: Boolean,
    private val target: View,
    private val delayMillis: Long,
    private val dialog: CheckInDialog,
): View.OnClickListener {
    override fun onClick(view: View) {
        if (disableDuringClick) {
            clickView.isClickable = false
        }

        (target as MaterialButton).let {
            // The scope uses the main dispatcher, so the toast, dismiss and failure handling in
            // the branches below run on the UI thread.
            val scope = AppUtils.createScope(Dispatchers.Main)
            AppUtils.startAsync(scope = scope) {

                // On success, props are refreshed, a toast shows, and the dialog closes. On error,
                // the default failure handling shows result.error.
                when (val result = fetchWithRetry { value ->
                    ApiClient.getInstance().checkIn(value)
                }) {
                    is ApiResult.ApiSuccess -> {
                        LoginManager.refreshProps()
                        AppUtils.showToastResource(2131886368)
                        dialog.dismiss()
                    }
                    is ApiResult.ApiError -> {
                        AppUtils.showFailureDefault(result.error)
                    }
                }
            }
        }

        // The delay counts from the tap, not from the end of the request, so with the dialog's 500
        // ms a slow request can still be pending when the button accepts taps again.
        if (disableDuringClick) {
            clickView.postDelayed(
                {
                    clickView.isClickable = true
                }, delayMillis
            )
        }
    }
}
