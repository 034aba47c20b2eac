/*
 * Keeps a paged list of recommended users for a location and publishes it, the last failure and a
 * has-more flag through LiveData. refresh and load reset the shared page counter and replace the
 * list, while loadMore appends the next page. Both start doRealRefresh in the view model scope.
 * The mark methods rewrite one row of the published list.
 */
package app.match

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.session.fetchWithRetry
import app.net.ApiResult
import app.util.addAllDistinctBy
import app.util.showFailureDefault
import app.util.startAsync
import pub.fury.im.features.user.UserInfo
import pub.fury.lib.meta.Failure

open class RecommendViewModel : ViewModel() {
    protected var nextPage = 0

    val users = MutableLiveData<List<UserInfo>>()

    val error = MutableLiveData<Failure?>()

    /** Whether more pages may follow the ones loaded. */
    val hasMore = MutableLiveData(true)

    /**
     * Open so a subclass can fetch from another endpoint; a null userId is sent as an empty
     * string.
     */
    protected open suspend fun doCallApi(
        userId: String?,
        nextPage: Int,
        latitude: String,
        longitude: String
    ) = MatchApi.defaultApi()
        .fetchRecommend(userId.orEmpty(), nextPage, latitude, longitude)

    private suspend fun doRealRefresh(
        isRefresh: Boolean,
        latitude: String,
        longitude: String
    ) {
        // Asks for the page after the stored counter, so a counter of 0 requests page 1.
        when (val result =
            fetchWithRetry { doCallApi(it, nextPage + 1, latitude, longitude) }) {
            is ApiResult.ApiSuccess -> {
                // Inside run, names without a this@ label are looked up on the response data
                // first, so the view model's own fields need the label.
                result.data.run {
                    error.value = null
                    val newUsers = mutableListOf<UserInfo>()
                    // A refresh drops the old rows, while a load more keeps them and adds only
                    // rows whose userId is not already present.
                    if (isRefresh) {
                        newUsers.addAll(users.orEmpty())
                    } else {
                        newUsers.addAll(this@RecommendViewModel.users.value.orEmpty().toMutableList())
                        newUsers.addAllDistinctBy(users.orEmpty()) { it.userId }
                    }
                    this@RecommendViewModel.users.value = newUsers
                    this@RecommendViewModel.hasMore.value = !isLast

                    // On the last page the counter stays as it was.
                    if (!isLast) {
                        this@RecommendViewModel.nextPage = nextPage
                    }
                }
            }

            is ApiResult.ApiError -> {
                // The failure is kept for observers and also shown through the default handler.
                error.value = result.failure

                showFailureDefault(result.failure)
            }
        }
    }

    fun loadMore(latitude: String, longitude: String) {
        viewModelScope.startAsync {
            doRealRefresh(false, latitude, longitude)
        }
    }

    fun refresh(latitude: String, longitude: String) {
        viewModelScope.startAsync {
            // 下拉刷新从第一页开始
            nextPage = 0

            doRealRefresh(true, latitude, longitude)
        }
    }

    /** The first load: the same as a refresh. */
    fun load(latitude: String, longitude: String) = refresh(latitude, longitude)

    /** A greeted row, as the say-hi actions mark it; the grid has one list, so [liked] changes nothing. */
    @Suppress("UNUSED_PARAMETER")
    fun markUserLiked(userId: Long, liked: Boolean) = updateUserState(userId)

    fun markUserHandled(userId: Long) = updateUserState(userId)

    /**
     * Sets liked and startChat on the first row with this userId and publishes a new list so
     * observers see a change; an unknown id leaves the list untouched.
     */
    fun updateUserState(userId: Long) {
        val newUsersInfo = users.value.orEmpty().toMutableList()
        val item = newUsersInfo.find { it.userId == userId }
        if (item != null) {
            newUsersInfo[newUsersInfo.indexOf(item)] = item
                .copy(
                    liked = true, startChat = true
                )
            users.value = newUsersInfo.toList()
        }
    }
}
