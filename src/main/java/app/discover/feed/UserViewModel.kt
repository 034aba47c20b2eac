package app.discover.feed

import android.content.Context
import android.location.Location
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.SayHiRequest
import app.chat.session.fetchWithRetry
import app.main.common.data.DiscoverService
import app.net.ApiResponse
import app.net.ApiResult
import app.payment.charge.LocationUpdateRequest
import com.talnomex.android.R
import com.talnomex.android.features.discover.FeedsModel
import com.talnomex.android.features.discover.FeedsResp
import kotlinx.coroutines.launch
import pub.fury.lib.meta.Failure
import retrofit2.Call

/**
 * The feed list of the discover pages: pages of feeds from the server (refresh from page 1, load
 * more appends the next page), likes on feeds and say-hi to their authors.
 */
open class UserViewModel : ViewModel(), FeedPresenter {

    /** The feeds shown and whether the server may have more. */
    data class FeedState(val items: List<FeedsModel>?, val hasMore: Boolean)

    val feedsLiveData = MutableLiveData<FeedState>()

    val errorLiveData = MutableLiveData<Failure?>()

    private var page = 0

    /** The kind of feeds this list asks for. */
    protected open val feedType: String = "recommend"

    protected open suspend fun doCallApi(type: String, page: Int): Call<ApiResponse<FeedsResp>> =
        DiscoverService.create().fetchFeeds(type, page, "", "")

    fun refreshFeeds() = load(true)

    override fun refreshFeed() = refreshFeeds()

    fun loadMoreFeeds() = load(false)

    private fun load(refresh: Boolean) {
        viewModelScope.launch {
            val next = if (refresh) 1 else page + 1
            when (val result = fetchWithRetry { _ -> doCallApi(feedType, next) }) {
                is ApiResult.Success -> {
                    val resp = result.value
                    val loaded = resp?.feeds.orEmpty()
                    val items = if (refresh) loaded else feedsLiveData.value?.items.orEmpty() + loaded.filter { f ->
                        feedsLiveData.value?.items.orEmpty().none { it.feedId == f.feedId }
                    }
                    page = next
                    errorLiveData.value = null
                    feedsLiveData.value = FeedState(items, resp?.hasMore() == true)
                }
                is ApiResult.Failure -> errorLiveData.value = result.failure
            }
        }
    }

    /** Sends a like ([thumbUp]) or unlike of feed [feedId] and updates its row. */
    fun thumbUp(feedId: Long, thumbUp: Boolean) {
        viewModelScope.launch { syncThumbUp(thumbUp, feedId) }
    }

    suspend fun syncThumbUp(thumbUp: Boolean, feedId: Long) {
        val result = fetchWithRetry { sid -> DiscoverService.create(sid).thumbUp(feedId, thumbUp) }
        if (result is ApiResult.Failure) {
            errorLiveData.value = result.failure
            return
        }
        updateFeeds({ it.feedId == feedId && it.userIsThumbUp != thumbUp }) {
            FeedsModel.`copy$default`(it, 0, null, 0, null, it.thumbUpCount + if (thumbUp) 1 else -1, thumbUp, 0, null, null, 0, 1023 - 16 - 32)
        }
    }

    /** Says hi to [userId] without a location. */
    fun sayHi(userId: Long) {
        viewModelScope.launch {
            if (fetchWithRetry(LocationUpdateRequest(userId, null, null, "feed")) is ApiResult.Success) onSayHiSuccess(userId)
        }
    }

    /** Says hi to [user] with the sender's [location]; tells the result in a toast. */
    suspend fun sayHiNearby(user: pub.fury.im.features.user.UserInfo, ctx: Context, location: Location?) {
        val request = SayHiRequest(user.uid, location?.latitude?.toString(), location?.longitude?.toString(), null)
        when (val result = fetchWithRetry(request)) {
            is ApiResult.Success -> {
                Toast.makeText(ctx, R.string.str_say_hi, Toast.LENGTH_SHORT).show()
                onSayHiSuccess(user.uid)
            }
            is ApiResult.Failure -> Toast.makeText(ctx, result.failure.message ?: "", Toast.LENGTH_SHORT).show()
        }
    }

    /** Marks the feeds of [userId] as greeted (their author as liked). */
    fun onSayHiSuccess(userId: Long) {
        updateFeeds({ it.userInfo != null && it.userInfo.uid == userId && !it.userInfo.liked }) {
            FeedsModel.`copy$default`(it, 0, it.userInfo.copy(liked = true), 0, null, 0, false, 0, null, null, 0, 1023 - 2)
        }
    }

    private fun updateFeeds(match: (FeedsModel) -> Boolean, change: (FeedsModel) -> FeedsModel) {
        val state = feedsLiveData.value ?: return
        val items = state.items ?: return
        if (items.none(match)) return
        feedsLiveData.value = state.copy(items = items.map { if (match(it)) change(it) else it })
    }
}
