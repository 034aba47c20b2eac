package app.user.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.session.fetchWithRetry
import app.main.common.data.DiscoverService
import app.net.ApiResult
import com.talnomex.android.features.discover.FeedsModel
import kotlinx.coroutines.launch
import pub.fury.lib.meta.Failure

/**
 * One user's feeds on a user page: [refreshFeed] loads page 1, [loadFeed] appends the next page;
 * likes and deletes update the list in place.
 */
class FeedListViewModel : ViewModel() {

    @JvmField val feeds = MutableLiveData<List<FeedsModel>>()

    val failure = MutableLiveData<Failure?>()

    /** Whether the last page loaded was full, so more may follow. */
    val hasMore = MutableLiveData<Boolean>()

    private var page = 0

    /** The user whose feeds were asked for last. */
    private var userId = 0L

    fun refreshFeed(userId: Long) = load(userId, true)

    /** Reloads page 1 of the user asked for last. */
    fun refresh() = load(userId, true)

    fun loadFeed(userId: Long) = load(userId, false)

    fun refresh(userId: Long) = refreshFeed(userId)

    fun loadMore(userId: Long) = loadFeed(userId)

    /** After a say-hi from the user's page, the feeds load again to show the chat it opened. */
    fun sayHi() = refresh()

    private fun load(userId: Long, refresh: Boolean) {
        this.userId = userId
        viewModelScope.launch {
            val next = if (refresh) 1 else page + 1
            when (val result = fetchWithRetry { sid -> DiscoverService.create(sid).fetchFeeds("user", next, "", "", userId) }) {
                is ApiResult.Success -> {
                    val loaded = result.value?.feeds.orEmpty()
                    val old = if (refresh) emptyList() else feeds.value.orEmpty()
                    page = next
                    failure.value = null
                    hasMore.value = result.value?.hasMore() == true
                    feeds.value = old + loaded.filter { f -> old.none { it.feedId == f.feedId } }
                }
                is ApiResult.Failure -> failure.value = result.failure
            }
        }
    }

    /** Likes ([thumbUp]) or unlikes [feedsModel]; on success its row shows the new state and count. */
    suspend fun thumbUp(feedsModel: FeedsModel, thumbUp: Boolean) {
        val result = fetchWithRetry { sid -> DiscoverService.create(sid).thumbUp(feedsModel.feedId, thumbUp) }
        if (result is ApiResult.Failure) {
            failure.value = result.failure
            return
        }
        feeds.value = feeds.value.orEmpty().map {
            if (it.feedId != feedsModel.feedId || it.userIsThumbUp == thumbUp) it
            else FeedsModel.`copy$default`(it, 0, null, 0, null, it.thumbUpCount + if (thumbUp) 1 else -1, thumbUp, 0, null, null, 0, 1023 - 16 - 32)
        }
    }

    /** Shows feed [feedId] as liked ([thumbUp]) or not, without a call (the state came from elsewhere). */
    fun updateFeedState(feedId: Long, thumbUp: Boolean) {
        feeds.value = feeds.value?.map {
            if (it.feedId != feedId || it.userIsThumbUp == thumbUp) it
            else FeedsModel.`copy$default`(it, 0, null, 0, null, it.thumbUpCount + if (thumbUp) 1 else -1, thumbUp, 0, null, null, 0, 1023 - 16 - 32)
        } ?: return
    }

    fun markThumbUp(feedId: Long, thumbUp: Boolean) = updateFeedState(feedId, thumbUp)

    /** Sends a like or unlike of feed [feedId] from the list. */
    fun toggleThumbUp(feedId: Long, thumbUp: Boolean) {
        val feed = feeds.value?.firstOrNull { it.feedId == feedId } ?: return
        viewModelScope.launch { thumbUp(feed, thumbUp) }
    }

    /** Deletes [feedsModel] (the user's own) and drops it from the list. */
    suspend fun deleteFeeds(feedsModel: FeedsModel) {
        when (val result = fetchWithRetry { sid -> DiscoverService.create(sid).delete(feedsModel.feedId) }) {
            is ApiResult.Success -> feeds.value = feeds.value.orEmpty().filter { it.feedId != feedsModel.feedId }
            is ApiResult.Failure -> failure.value = result.failure
        }
    }
}
