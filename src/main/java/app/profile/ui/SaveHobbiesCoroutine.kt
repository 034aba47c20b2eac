/*
 * Saves the hobbies string through fetchWithRetry, reports an API error through showFailure, and
 * calls the view model's afterSave only on success.
 */
package app.profile.ui

import app.chat.session.fetchWithRetry
import app.util.AppUtils
import app.data.AppDatabase
import app.net.ApiResult

final class SaveHobbiesCoroutine(
    val viewModel: ProfileEditViewModel,
    val hobbies: String,
)  {

    suspend fun invokeSuspend() {
        // fetchWithRetry hands the request its String argument
        val result = fetchWithRetry {
            val result = AppDatabase.getDatabase().saveHobbies(it, hobbies)
            result
        }
        // A result that is neither an ApiError nor an ApiSuccess is ignored.
        if (result is ApiResult.ApiError) {
            AppUtils.showFailure(result.error)
        }
        if (result is ApiResult.ApiSuccess) {
            val value = result.data
            viewModel.afterSave()
        }
    }
}
