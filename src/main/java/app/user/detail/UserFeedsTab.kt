package app.user.detail

import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.discover.feed.DiscoverRecommendPage
import app.discover.feed.UserViewModel
import app.main.common.data.DiscoverService
import app.main.common.ui.feed.FeedBaseViewModel
import com.opensource.svgaplayer.SVGAImageView
import com.talnomex.android.features.discover.DiscoverFeedController
import com.talnomex.android.surface.home.feeds.FeedListPage

/** The user page's feeds tab: one user's feeds, page by page, in the feed list's rows and with its actions. */
class UserFeedsTab : DiscoverRecommendPage() {
    private val feeds by viewModels<VM>()

    override fun getViewModel(): UserViewModel = feeds.also { it.userId = requireArguments().getLong("userId") }

    override fun createController(context: Context): DiscoverFeedController = FeedListPage.Controller().apply {
        imageClick = this@UserFeedsTab::onImageClick
        userAvatarClick = this@UserFeedsTab::onAvatarClick
        thumbupClick = this@UserFeedsTab::onThumbUp
        onMoreActionClick = { this@UserFeedsTab.onMoreClick(userInfo) }
        onSayHiClick = this@UserFeedsTab::onMatchByLocation
        onChatClick = this@UserFeedsTab::onOpenChat
        onBannerClick = this@UserFeedsTab::onBannerClick
    }

    override fun initNewFeedButton(newFeedBtn: SVGAImageView) {
        newFeedBtn.visibility = View.GONE
    }

    override fun showReleaseReward() {}

    class VM : FeedBaseViewModel() {
        var userId = 0L

        override suspend fun doCallApi(type: String, page: Int) = DiscoverService.create().fetchFeeds(type, page, "", "", userId)
    }

    companion object {
        fun of(userId: Long) = UserFeedsTab().apply { arguments = bundleOf("userId" to userId) }
    }
}
