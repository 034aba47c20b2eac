/*
 * Holds the paged liked-users list of a match screen as LiveData. refresh resets the page counter
 * and reloads, while LoadMoreAction calls doRealRefresh directly to append. A successful response
 * updates users and hasMore, and likedUsers when nextPage is 1. A failure is published on
 * errorEvent and shown. markUserLiked sets one user's liked flag in either list.
 */
package app.match

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import com.talnomex.android.features.match.MatchLikeResp
import pub.fury.im.features.user.UserInfo
import pub.fury.lib.meta.Failure

class LikeViewModel : ViewModel() {
    val uiState = MutableLiveData<LikeUiState>(LikeUiState())
    val errorEvent = MutableLiveData<Failure>()
    /**
     * Last loaded page: each request asks for pageIndex + 1, and the value is then taken from the
     * response's nextPage.
     */
    private var pageIndex: Int = 0

    /**
     * 真正地请求数据
     */
    suspend fun doRealRefresh(isRefresh: Boolean, latitude: String?, longitude: String?) {
        // fetchWithRetry supplies the first argument of fetchLikeList, and null coordinates are
        // sent as empty strings.
        val result = app.chat.session.fetchWithRetry {
            MatchApi.DEFAULT_API.getMatchApi().fetchLikeList(it, page = pageIndex + 1, latitude = latitude ?: "", longitude = longitude ?: "")
        }
        if (result is ApiSuccess) {
            val resp: MatchLikeResp = result.data
            // A success clears any earlier failure.
            errorEvent.value = null
            val users = ArrayList<UserInfo>()
            // likedUsers is replaced only when nextPage is 1, so other pages leave it unchanged.
            if (resp.nextPage == 1) {
                uiState.value = uiState.value?.copy(likedUsers = resp.likedUsers)
            }
            // A refresh replaces the list, and a load more keeps the shown users and adds new ones
            // after them.
            if (isRefresh) {
                users.addAll(resp.users ?: emptyList())
            } else {
                users.addAll(uiState.value?.users ?: emptyList())
                // append only users whose id is not in the list yet
                app.util.AppUtils.addAllDistinctBy(users, resp.users ?: emptyList()) { it.userId }
            }
            // hasMore compares the users shown so far with total, e.g. 10 users of 25 gives true;
            // an empty page gives false.
            uiState.value = uiState.value?.copy(users = users, hasMore = !resp.users.isNullOrEmpty() && users.size < resp.total)
            // pageIndex moves to nextPage when this page holds users; after an empty one the next
            // load requests the same page again.
            if (!resp.users.isNullOrEmpty()) {
                pageIndex = resp.nextPage
            }
        }
        // On failure, users and pageIndex stay unchanged, so the next load more requests the same
        // page.
        if (result is ApiError) {
            val data = result.failure
            errorEvent.value = data
            app.util.AppUtils.showFailure(data)
        }
    }

    fun refresh(latitude: String, longitude: String) {
        app.util.AppUtils.startAsync(viewModelScope) {
            // The reset happens inside the coroutine, so the request asks for page 0 + 1 = 1.
            this@LikeViewModel.pageIndex = 0
            (this@LikeViewModel).doRealRefresh(true, latitude, longitude)
        }
    }

    fun markUserLiked(userId: Long, addTo: Boolean) {
        // With addTo true the search is in likedUsers, otherwise in users. An unknown userId
        // changes nothing.
        if (addTo) {
            val toMutableList = (uiState.value?.likedUsers ?: listOf()).toMutableList()
            val userInfo = toMutableList.find { it.userId == userId }
            if (userInfo != null) {
                // A new list is built and set through copy, so the stored state is replaced rather
                // than edited in place.
                toMutableList[toMutableList.indexOf(userInfo)] = userInfo.copy(liked = true)
                uiState.value = uiState.value?.copy(likedUsers = toMutableList.toList())
            }
            return
        }
        val toMutableList = (uiState.value?.users ?: listOf()).toMutableList()
        val userInfo = toMutableList.find { it.userId == userId }
        if (userInfo != null) {
            toMutableList[toMutableList.indexOf(userInfo)] = userInfo.copy(liked = true)
            uiState.value = uiState.value?.copy(users = toMutableList.toList())
        }
    }
}
