package app.profile.ui

import app.user.detail.FeedListViewModel

/** The own feed list page under the name its delete action takes. */
typealias MyUserDetailPage = UserDetailFragment

/** The page's feed list. */
fun UserDetailFragment.feedListViewModel(): FeedListViewModel = getProfileViewModel()

/** Likes ([subscribed]) or unlikes feed [feedId] of the list. */
fun FeedListViewModel.updateSubscription(feedId: Long, subscribed: Boolean) = toggleThumbUp(feedId, subscribed)

/** The own profile page under the name its new-feed button takes. */
typealias MyUserPage = ProfileFragment

/** The value of a success, else null. */
fun <T> app.net.ApiResult<T>.value(): T? = (this as? app.net.ApiResult.Success<T>)?.value

/** The value of a success, else null. */
fun <T> app.net.ApiResult<T>.get(): T? = value()

/** The failure of an error, else null. */
fun app.net.ApiResult<*>.error(): pub.fury.lib.meta.Failure? = (this as? app.net.ApiResult.Failure)?.failure

/** The like toggle of a feed row as a task the page launches; [completion] is unused. */
class ThumbCoroutine(
    private val callback: FeedThumbCallback,
    private val feedsModel: com.talnomex.android.features.discover.FeedsModel,
    private val thumbUp: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = FeedsRefreshJob(callback, feedsModel, thumbUp).run()
}
