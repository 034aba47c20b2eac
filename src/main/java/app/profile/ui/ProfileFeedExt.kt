package app.profile.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.user.detail.FeedListViewModel
import com.talnomex.android.features.discover.FeedsModel

/** The own feed list page under the name its delete action takes. */
typealias MyUserDetailPage = UserDetailFragment

/** The page's feed list. */
fun UserDetailFragment.feedListViewModel(): FeedListViewModel = getProfileViewModel()

/** Likes ([subscribed]) or unlikes feed [feedId] of the list. */
fun FeedListViewModel.updateSubscription(feedId: Long, subscribed: Boolean) = toggleThumbUp(feedId, subscribed)

/** The own profile page under the name its new-feed button takes. */
typealias MyUserPage = ProfileFragment

/** The like toggle of a feed row as a task the page launches; [completion] is unused. */
class ThumbCoroutine(
    private val callback: FeedThumbCallback,
    private val feedsModel: com.talnomex.android.features.discover.FeedsModel,
    private val thumbUp: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = FeedsRefreshJob(callback, feedsModel, thumbUp).run()
}

/** The feed list of the user page [page] (its own view model). */
fun UserViewModel.Companion.feedListViewModelOf(page: UserDetailFragment): FeedListViewModel = page.getProfileViewModel()

/** A feed row's "more": a popup whose delete item asks, then deletes the feed. */
class MoreActionCallback(@JvmField val page: UserDetailFragment) : (FeedsModel, View) -> Unit {
    override fun invoke(feed: FeedsModel, anchor: View) {
        val item = TextView(anchor.context).apply {
            text = context.getString(2131886401)
            setPadding(48, 24, 48, 24)
        }
        item.setOnClickListener(PopupActionClickListener(item, true, item, 500L, UserDetailController(this, feed)))
        page.popupWindow?.dismiss()
        page.popupWindow = PopupWindow(item, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            showAsDropDown(anchor)
        }
    }
}
