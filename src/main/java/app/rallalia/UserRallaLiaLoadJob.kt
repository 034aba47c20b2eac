/*
 * Loads the page after viewModel.page into notices, replacing the list on refresh and appending
 * otherwise. loadState is cleared on success and set to the failure on error.
 */
package app.rallalia

import app.chat.session.fetchWithRetryDefaults
import app.util.showFailureDefault

class UserRallaLiaLoadJob(
    private val viewModel: UserRallaLiaViewModel,
    private val refresh: Boolean
) {

    suspend operator fun invoke() {
        val it = fetchWithRetryDefaults {
            UserRallaLiaApi.getApi().fetchOnlineNotices(it, viewModel.page + 1)
        }
        it.ifSuccess {
            viewModel.loadState.value = null
            if (refresh) viewModel.notices.value = list
            else viewModel.notices.value = (viewModel.notices.value?.toMutableList()
                ?: arrayListOf()).apply { addAll(list ?: emptyList()) }
            // Elvis binds before ==, so a null list counts as 0. For example, 20 items with total
            // 20 moves page to nextPage, while 15 of 20 keeps it unchanged.
            if (list?.size ?: 0 == total) {
                viewModel.page = nextPage
            }
        }
        it.ifFailure {
            viewModel.loadState.value = this
            this.showFailureDefault()
        }
    }
}
