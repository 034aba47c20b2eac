/*
 * Loads the next page of liked users by calling doRealRefresh without refresh.
 */
package app.match

/**
 * 加载更多
 */
class LoadMoreAction(
    private val viewModel: LikeViewModel,
    private val latitude: String,
    private val longitude: String
) {
    suspend fun invoke() {
        this.viewModel.doRealRefresh(false, latitude, longitude)
    }
}
