package app.mine.detail

import app.chat.model.ChatSource
import app.router.Router2
import app.user.detail.FeedListViewModel
import app.util.AppUtils

/** Opens the chat with user [userId] ([name] is the title the chat shows until it loads). */
suspend fun AppUtils.openChatWithName(router: Router2, @Suppress("UNUSED_PARAMETER") name: String, userId: Long) =
    openChatWithUser(router, userId, false, ChatSource.Unknown)

/** The page's feed list, under the name the like job reads it by. */
val MineDetailPage.profileModel: FeedListViewModel get() = getProfileViewModel()

/** Likes ([thumbUp]) or unlikes feed [feedId] of the list. */
fun FeedListViewModel.thumbUp(feedId: Long, thumbUp: Boolean) = toggleThumbUp(feedId, thumbUp)
