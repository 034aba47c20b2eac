/*
 * Loads the occupation list through fetchWithRetry and stores it in the view model's
 * occupationTypes, or shows the default failure message on error.
 */
package app.profile.ui

import kotlinx.coroutines.CoroutineScope

import app.chat.session.fetchWithRetry
import app.data.AppDatabase
import app.net.ApiResult
import app.util.AppUtils
import pub.fury.im.features.user.OccupationResp

/**
 * As a suspend CoroutineScope receiver function, an instance can be passed straight as a coroutine
 * body; invoke ignores the scope and calls run.
 */
class OccupationRefreshJob(val viewModel: OccupationViewModel) : suspend CoroutineScope.() -> Unit {
    // The form the occupation page launches; completion is unused.
    constructor(viewModel: OccupationViewModel, @Suppress("UNUSED_PARAMETER") completion: Any?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val result = fetchWithRetry { AppDatabase.instance.getDatabase().queryOccupation(it) }
        if (result is ApiResult.ApiError) {
            AppUtils.showFailureDefault(failure = result.failure)
        }
        if (result is ApiResult.ApiSuccess) {
            val data = result.data as OccupationResp
            // A null list in the response is stored as an empty list, so this assignment never
            // stores null.
            viewModel.occupationTypes.value = data.list ?: emptyList()
        }
    }
}
