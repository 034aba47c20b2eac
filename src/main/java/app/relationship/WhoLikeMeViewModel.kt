/*
 * Keeps a paged user list in LiveData: refresh resets page and replaces the list, while
 * doRealRefresh(false) appends the fetched page merged by UserInfo::id. Failures are shown through
 * AppUtils and published in error.
 */
package app.relationship

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.chat.session.fetchWithRetry
import app.util.AppUtils
import app.net.ApiResult as ApiResponse
import pub.fury.im.features.user.UserInfo
import pub.fury.im.features.user.UserInfoPageResp
import pub.fury.lib.meta.Failure

class WhoLikeMeViewModel : ViewModel() {

    /**
     * Last page loaded; requests ask for page + 1, so 0 fetches page 1.
     */
    var page = 0

    val users = MutableLiveData<List<UserInfo>>()
    val error = MutableLiveData<Failure>()

    suspend fun doRealRefresh(isRefresh: Boolean) {
        val apiResponse: ApiResponse<UserInfoPageResp> = fetchWithRetry {
            ApiService.get().whoLikeMe(it, page + 1)
        }
        if (apiResponse is ApiResponse.ApiSuccess) {
            val result = apiResponse.result
            val oldUsers = ArrayList<UserInfo>()
            if (isRefresh) {
                oldUsers.addAll(result.users ?: emptyList())
            } else {
                oldUsers.addAll(users.value ?: emptyList())
                AppUtils.addAllDistinctBy(
                    oldUsers,
                    result.users ?: emptyList(),
                    UserInfo::id
                )
            }
            // postValue delivers later while error is set at once, so observers can see error
            // cleared before users updates.
            users.postValue(oldUsers)
            error.value = null
            // An empty result leaves page as it is, so at page 2 the next load asks for page 3
            // again.
            if (!result.isEmpty()) {
                page = result.page
            }
        }
        if (apiResponse is ApiResponse.ApiError) {
            val error = apiResponse.failure
            AppUtils.showFailureDefault(error)
            this.error.value = error
        }
    }

    fun refresh() {
        AppUtils.startAsync(viewModelScope) {
            page = 0
            doRealRefresh(true)
        }
    }

}
