/*
 * Loads same-city users for a location page by page and publishes them, along with the last
 * failure, through LiveData. Only refresh starts a load: it resets the page counter so the request
 * asks for page 1, and the result replaces the list. doRealRefresh can also be called with
 * isRefresh false to append instead. updateUserState rewrites one row of the published list.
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

class SameCityViewModel : ViewModel() {
    private var nextPage = 0

    val users = MutableLiveData<List<UserInfo>>()

    val error = MutableLiveData<Failure?>()

    internal suspend fun doRealRefresh(
        isRefresh: Boolean,
        latitude: String,
        longitude: String,
    ) {
        // The retry helper's argument goes straight through as the first request argument, and the
        // page asked for is one past the counter.
        when (val result = fetchWithRetry {
            MatchApi.defaultApi()
                .fetchCityUsers(it, nextPage + 1, latitude, longitude)
        }) {
            is ApiResult.ApiSuccess -> {
                result.data.run {
                    error.value = null
                    val newUsers = mutableListOf<UserInfo>()
                    // Append mode keeps the current rows and adds only those whose userId is not
                    // yet present.
                    if (isRefresh) {
                        newUsers.addAll(users.orEmpty())
                    } else {
                        newUsers.addAll(this@SameCityViewModel.users.value.orEmpty().toMutableList())
                        newUsers.addAllDistinctBy(users.orEmpty()) { it.userId }
                    }
                    this@SameCityViewModel.users.value = newUsers

                    // No has-more flag is published here; the counter just stops advancing on the
                    // last page.
                    if (!isLast) {
                        this@SameCityViewModel.nextPage = nextPage
                    }
                }
            }

            is ApiResult.ApiError -> {
                error.value = result.failure

                showFailureDefault(result.failure)
            }
        }
    }

    fun refresh(latitude: String, longitude: String) {
        viewModelScope.startAsync {
            // 下拉刷新从第一页开始
            nextPage = 0

            doRealRefresh(true, latitude, longitude)
        }
    }

    /**
     * Sets only liked, and only on the first matching row; if no row matches, nothing is
     * published.
     */
    fun updateUserState(userId: Long) {
        val newUsersInfo = users.value.orEmpty().toMutableList()
        val item = newUsersInfo.find { it.userId == userId }
        if (item != null) {
            newUsersInfo[newUsersInfo.indexOf(item)] = item
                .copy(
                    liked = true
                )
            users.value = newUsersInfo.toList()
        }
    }
}
