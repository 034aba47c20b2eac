/*
 * Loads the next page through doRealRefresh(false), which appends to the list.
 */
package app.relationship

private class WhoLikeMeLoadMoreCoroutine(private val viewModel: WhoLikeMeViewModel) {

    suspend fun run() {
        viewModel.doRealRefresh(false)
    }
}
