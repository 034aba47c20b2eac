/*
 * Saves the friend-condition switch to the server while a loading dialog is shown, then reports
 * the outcome. On error it shows the default failure message and reverts the switch; on success it
 * shows a toast.
 */
package app.profile.ui

import android.widget.CompoundButton
import app.chat.session.fetchWithRetry
import app.data.AppDatabase
import app.net.ApiResult
import app.util.AppUtils
import app.widget.job.dialog.LoadingDialog
import com.talnomex.android.R

class FriendConditionSaveJob(
    val page: ProfileEditPage,
    val checked: Boolean,
    val checkBox: CompoundButton?,
) {
    suspend fun run() {
        LoadingDialog.show(ProfileEditPage.getBaseViewModel(page))
        // The checked state is sent as the string "open" when true and as "close" when false.
        val result = fetchWithRetry { requestContext ->
            AppDatabase.instance.getDatabase().saveFriendCondition(
                ctx = requestContext,
                condition = if (checked) "open" else "close",
            )
        }
        if (result is ApiResult.ApiError) {
            val failure = result.failure
            LoadingDialog.dismiss(ProfileEditPage.getBaseViewModel(page))
            AppUtils.showFailureDefault(failure = failure)
            // Revert the switch when saving failed
            checkBox?.setChecked(!checked)
        }
        if (result is ApiResult.ApiSuccess) {
            LoadingDialog.dismiss(ProfileEditPage.getBaseViewModel(page))
            val context = page.context
            // The toast needs a context, and page.context can be null, so the toast is skipped in
            // that case.
            if (context != null) {
                AppUtils.showToastRes(context, R.string.operation_success)
            }
        }
    }
}
