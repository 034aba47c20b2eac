/*
 * This list fragment shows one user's feeds, keyed by its "userId" argument. Its own
 * FeedListViewModel loads page 1 on creation and further pages on load-more. The parent fragment's
 * UserPageViewModel supplies the detail used for tags and album. Both live data are combined so
 * the controller redraws when either changes, with video feeds left out. Clicks become router
 * calls or view-model calls launched in the fragment's lifecycle scope. Actions that may change
 * the feeds, such as the action modal reporting a delete or the gallery returning, reload page 1.
 */
package app.user.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.combineLiveData
import app.common.openChat
import app.login.SessionUtils
import app.resources.list.BaseFragment
import app.util.showFailureDefault
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.features.discover.FeedsModel
import com.talnomex.android.surface.home.user.UserDetailController
import kotlinx.coroutines.launch

/**
 * The user page's feeds tab, the list that "userA" (UserDetailPage) showed: the user's tags, album and
 * non-video feeds (UserDetailController), page by page, with that page's feed actions.
 */
class UserFeedsTab : BaseFragment() {
    /**
     * Scoped to this fragment, so each tab instance pages its own list.
     */
    private val feeds by viewModels<FeedListViewModel>()

    /** The user page's own model: its detail gives the tags and the album. */
    private val user by viewModels<UserPageViewModel>({ requireParentFragment() })

    /**
     * requireArguments throws when the fragment has no arguments, so the tab must be built through
     * of(); a missing key reads as 0.
     */
    private val userId get() = requireArguments().getLong("userId")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading in onCreate rather than onViewCreated means a view rebuilt while the fragment
        // lives keeps its list instead of fetching page 1 again.
        feeds.refreshFeed(userId)
    }

    override fun createController(context: Context) = UserDetailController().apply {
        feedImageClick = ::openFeedImages
        thumbupClick = { feed, up -> lifecycleScope.launch { feeds.thumbUp(feed, up) } }
        onMoreActionClick = { feed ->
            router.openWithHandler("feedActionModal", mapOf("feed" to feed)) { deleted -> if (deleted == true) feeds.refreshFeed(userId) }
        }
        // Tapping your own avatar opens myUserPage instead of the generic user page.
        userAvatarClick = { if (it.uid != SessionUtils.getUid()) router.navigateTo("user", mapOf("userInfo" to it)) else router.navigateTo("myUserPage") }
        onSayHiClick = { lifecycleScope.launch { user.sayHello(it.uid) } }
        // The chat is opened for this tab's userId, with an empty name when the clicked user is
        // null.
        onChatClick = { lifecycleScope.launch { openChat(router, it?.nickname ?: "", userId) } }
        imageClick = { photos, index -> router.navigateTo("feedImageGallery", mapOf("urls" to ArrayList(photos.map { it.fullUrl ?: "" }), "index" to index)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only load-more is enabled; pull-to-refresh stays off.
        setupRefreshLayout { setEnableRefresh(false) }
        // Every emission ends the load-more footer. Feeds whose videoUrls is null or empty are
        // kept, so a feed with ["v"] is dropped.
        combineLiveData(user.detail, feeds.feeds) { detail, list -> Pair(detail, list) }.observe(viewLifecycleOwner) { (detail, list) ->
            refreshLayout?.finishLoadMore()
            (controller as UserDetailController).setData(detail?.userInfo, detail?.albumPhotoList, list?.filter { it.videoUrls?.isEmpty() ?: true })
        }
        // A null failure is the reset written after a successful load, so only a real failure
        // stops the footer as failed and shows the error.
        feeds.failure.observe(viewLifecycleOwner) { failure ->
            if (failure != null) { refreshLayout?.finishLoadMore(false); showFailureDefault(failure) }
        }
    }

    override fun createRefreshFooter(): RefreshFooter = ClassicsFooter(requireContext())

    override fun onLoadMore(refreshLayout: RefreshLayout) = feeds.loadFeed(userId)

    /** A feed's images in the gallery; a like there reloads the feeds. */
    private fun openFeedImages(feed: FeedsModel, index: Int) {
        // The author's uid goes to the gallery only when the viewer is of another gender and is
        // not the author; otherwise 0 is passed.
        val other = SessionUtils.getGender() != feed.userInfo.gender && SessionUtils.getUid() != feed.userInfo.uid
        router.openWithHandler("feedImageGallery", mapOf(
            "urls" to ArrayList(feed.images?.map { it.fullUrl ?: "" }.orEmpty()), "thumbnails" to ArrayList(feed.images?.map { it.smallUrl ?: "" }.orEmpty()),
            "index" to index, "userId" to if (other) feed.userInfo.uid else 0L, "thumbCount" to feed.thumbUpCount,
            "feed_id" to feed.feedId, "already_thumb_up" to feed.userIsThumbUp, "can_start_chat" to feed.userInfo.canStartChat()
        )) { feeds.refreshFeed(userId) }
    }

    companion object {
        /**
         * Setting the arguments here is what lets the userId getter read them later.
         */
        fun of(userId: Long) = UserFeedsTab().apply { arguments = bundleOf("userId" to userId) }
    }
}
