package app.notice

import app.chat.session.fetchWithRetry
import app.util.AppUtils
import app.net.ApiResult

/**
 * An operation that updates the list of notifications.
 */
class NoticeDataLoader(
    private val viewModel: NoticeViewModel,
    /**
     * Whether this will refresh the list upon loading new data.
     */
    private val refresh: Boolean
) {
    /**
     * Performs this operation and updates the data in the view model.
     */
    suspend operator fun invoke() {
        // Always requests the page after currentPage; fetchWithRetry supplies the sid.
        val r = fetchWithRetry { sid ->
            NoticeApi.getApi().fetchNotices(sid, viewModel.currentPage + 1)
        }
        if (r is ApiResult.ApiSuccess) {
            val data = r.data
            viewModel.failure.value = null
            if (refresh) {
                // A refresh replaces the list outright, so a null notices field clears it.
                viewModel.notices.value = data.notices
            } else {
                val n = data.notices ?: listOf()
                // Append the new notices, skipping ids already in the list.
                viewModel.notices.value = (viewModel.notices.value?.toMutableList()
                    ?: mutableListOf()).also {
                    AppUtils.addAllDistinctBy(it, n, NoticeModelIdSelector)
                }
            }
            // Advance the page only when the notice count matches the total.
            if ((data.notices?.size ?: 0) == data.total) {
                // Otherwise currentPage is unchanged and the next load requests the same page
                // again.
                // nextPage is the page to ask for next, one past the page read.
                viewModel.currentPage = data.nextPage - 1
            }
        }
        // On error the loaded list is kept; only the failure is stored and shown.
        if (r is ApiResult.ApiError) {
            val failure = r.failure
            viewModel.failure.value = failure

            AppUtils.showFailureDefault(failure)
        }
    }
}
