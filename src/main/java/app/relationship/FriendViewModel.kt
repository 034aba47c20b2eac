/*
 * Keeps a paged user list in LiveData, loading one page per call with retries. refresh starts
 * again from page 1 and replaces the list, while loadMore fetches the next page and appends it.
 * Failures go to failure and are shown to the user. Subclasses change the source by overriding
 * fetchPage.
 */
package app.relationship

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService as ApiClient
import app.net.ApiResult
import app.chat.session.fetchWithRetry
import app.util.addAllDistinctBy
import app.util.showFailureDefault
import kotlinx.coroutines.launch
import pub.fury.im.features.user.UserInfo
import pub.fury.im.features.user.UserInfoPageResp
import pub.fury.lib.meta.Failure

open class FriendViewModel : ViewModel() {
    val users = MutableLiveData<List<UserInfo>>()
    val failure = MutableLiveData<Failure?>()
    /**
     * Holds the last loaded page. Each request asks for page + 1, so 0 means the next fetch is
     * page 1.
     */
    var page = 0

    /** Same as users. */
    val items: MutableLiveData<List<UserInfo>> get() = users

    suspend fun doRealRefresh(clean: Boolean) {
        val result = fetchWithRetry { fetchPage(it, page + 1) }
        when (result) {
            is ApiResult.ApiError -> {
                failure.value = result.failure
                result.failure.showFailureDefault()
            }

            is ApiResult.ApiSuccess -> {
                val l: UserInfoPageResp = result.value
                failure.value = null
                val fr = arrayListOf<UserInfo>()
                if (clean) {
                    fr.addAll(l.users ?: emptyList())
                } else {
                    // Appending keeps the current list first and then adds the page's users
                    // distinct by uid.
                    fr.addAll(users.value ?: emptyList())
                    fr.addAllDistinctBy(l.users ?: emptyList()) { it.uid }
                }
                users.postValue(fr)
                // Once the response reports the end, page stays as it is, so a later loadMore asks
                // for the same page again.
                if (l.isEnd()) return else page = l.nextPage
            }
        }
    }

    /** One page (from 1) of the list's users. */
    protected open fun fetchPage(sid: String, page: Int) = ApiClient.getApi().loadUsers(sid, page)

    fun loadMore() {
        viewModelScope.launch {
            doRealRefresh(false)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // Resetting inside the coroutine, before the fetch, makes the refresh request page 1.
            page = 0
            doRealRefresh(true)
        }
    }
}
