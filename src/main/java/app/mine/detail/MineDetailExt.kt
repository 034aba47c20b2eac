package app.mine.detail

import app.chat.model.ChatSource
import app.router.Router2
import app.user.detail.FeedListViewModel
import app.util.AppUtils
import com.talnomex.android.features.discover.FeedsModel
import kotlinx.coroutines.CoroutineScope
import pub.fury.im.features.user.UserInfo

/** Opens the chat with user [userId] ([name] is the title the chat shows until it loads). */
suspend fun AppUtils.openChatWithName(router: Router2, @Suppress("UNUSED_PARAMETER") name: String, userId: Long) =
    openChatWithUser(router, userId, false, ChatSource.Unknown)

/** The page's feed list, under the name the like job reads it by. */
val MineDetailPage.profileModel: FeedListViewModel get() = getProfileViewModel()

/** Likes ([thumbUp]) or unlikes feed [feedId] of the list. */
fun FeedListViewModel.thumbUp(feedId: Long, thumbUp: Boolean) = toggleThumbUp(feedId, thumbUp)

/** The "more" action on [user] as a task the page launches; [completion] is unused. */
class MineDetailClickMoreCoroutine(
    private val page: MineDetailPage,
    private val user: UserInfo,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        page.clickMoreCoroutine(user)
    }
}

/** The like of [feed] ([thumbUp]) as a task the page launches; [completion] is unused. */
class MineDetailThumbUpCoroutine(
    private val page: MineDetailPage,
    private val feed: FeedsModel,
    private val thumbUp: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        page.thumbUpCoroutine(feed, thumbUp)
    }
}
