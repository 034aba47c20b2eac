/*
 * Restarts paging at page 0, then runs a real refresh with loading shown.
 */
package app.relationship

internal class ILikeRefreshTask(
    private val viewModel: ILikeViewModel
) {
    suspend operator fun invoke() {
        viewModel.page = 0
        viewModel.doRealRefresh(showLoading = true)
    }
}
