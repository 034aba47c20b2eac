/*
 * Shows a discover feed list of text and image posts in a RecyclerView, on top of a shared
 * discover page base class. The page supplies a fragment-scoped view model whose API call fetches
 * feeds by type and page, and a controller that turns the loaded feeds and banners into list
 * items. The controller's click callbacks are bound to the page's handlers when it is created, so
 * every item interaction is routed back into the page. The new-feed button is hidden and the list
 * gets side and top padding.
 */
package com.talnomex.android.surface.home.feeds

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.main.common.data.DiscoverService
import app.feed.model.FeedEpoxyModel2
import app.login.LoginManager
import app.main.common.ui.feed.BannerEpoxyModel
import app.discover.feed.DiscoverRecommendPage
import app.main.common.ui.feed.FeedBaseViewModel
import app.layout.time.TimeFormatter
import display.util.Dimens
import com.opensource.svgaplayer.SVGAImageView
import com.talnomex.android.core.AdsItem
import com.talnomex.android.features.discover.DiscoverFeedController
import com.talnomex.android.features.discover.FeedsModel
import com.talnomex.android.features.discover.FeedsResp
import app.net.ApiResponse as ApiResult
import retrofit2.Call

class FeedListPage: DiscoverRecommendPage() {

    /**
     * Created lazily on first access and scoped to this fragment, so the same instance is returned
     * to the base class on each getViewModel call.
     */
    private val feedsViewModel by viewModels<VM>()

    override fun createController(context: Context): DiscoverFeedController {
        // Each callback is assigned here before any models are built, so items created later can
        // forward their clicks to this page.
        return Controller().apply {
            imageClick = this@FeedListPage::onImageClick
            userAvatarClick = this@FeedListPage::onAvatarClick
            thumbupClick = this@FeedListPage::onThumbUp
            onMoreActionClick = { this@FeedListPage.onMoreClick(userInfo)}
            onSayHiClick = this@FeedListPage::matchByLocation
            onChatClick = this@FeedListPage::onOpenChat
            onBannerClick = this@FeedListPage::onBannerClick
        }
    }

    /**
     * Builds an optional banner row, then one feed item per feed that is not a video feed.
     */
    class Controller : DiscoverFeedController() {
        override fun buildModels(
            feedsModels: List<FeedsModel>?,
            hasNextPage: Boolean?,
            bannerList: List<AdsItem>?
        ) {
            // A null or empty banner list adds no banner row; otherwise one row with the fixed id
            // "banner" is placed above all feeds.
            if (!bannerList.isNullOrEmpty()) {
                val models = BannerEpoxyModel()
                models.id("banner")
                models.items(bannerList)
                models.onClick { this@Controller.onBannerClick?.invoke(it)}
                add(models)
            }
            feedsModels?.forEachIndexed { index, feedsModel ->

                // Feeds for which hasVideo() is true are not listed here
                if (!feedsModel.hasVideo()) {
                    val userInfo = feedsModel.userInfo
                    val feedUserId = userInfo.userId
                    // A null session uid leaves isSelf false, so the viewer is treated as someone
                    // else.
                    val selfId = LoginManager.SessionUtils.getUid()
                    val isSelf = selfId != null && feedUserId == selfId
                    val sameSex =
                        userInfo.sex == LoginManager.SessionUtils.getGender()

                    FeedEpoxyModel2().apply {
                        // The id is the feed's position in the full list, so skipped video feeds
                        // leave gaps; for example, if feed 1 has a video, the items get ids 0 and
                        // 2.
                        this.id(index)
                        this.feedId(feedsModel.feedId)
                        this.nickname(userInfo.displayName() ?: "")
                        this.avatarUrl(userInfo.avatar ?: "")
                        this.heightStr(userInfo.height ?: "")
                        this.occupationStr("")
                        this.astrologyStr(userInfo.astrology ?: "")
                        this.content2(feedsModel.content)
                        this.timeStr(TimeFormatter.format(feedsModel.releaseTime))
                        this.thumbUpCount(feedsModel.thumbUpCount)
                        this.thumbUpStatus(feedsModel.userIsThumbUp)
                        this.imageUrlList(feedsModel.images ?: emptyList())
                        this.vipStatus(userInfo.isVip)
                        this.humanAuthStatus(userInfo.isHumanAuth)
                        // The say-hi button appears only when hasNextPage is exactly true and the
                        // post is from another user of a different sex; a null hasNextPage hides
                        // it.
                        this.showSayHiBtn(hasNextPage == true && !isSelf && !sameSex)
                        // Details can be opened for posts from a different sex, or for the
                        // viewer's own posts even when the sex matches.
                        this.canCheckDetail(!sameSex || isSelf)
                        this.canStartChat(userInfo.canChat())
                        this.sex(userInfo.sex)
                        this.canShowMore(!isSelf)
                        this.onStatusChanged { isThumbUp -> this@Controller.thumbupClick?.invoke(feedsModel, isThumbUp) }
                        this.onThumbUpChanged { this@Controller.imageClick?.invoke(feedsModel,it) }
                        this.onAvatarClick { this@Controller.userAvatarClick?.invoke(userInfo) }
                        this.onChatClick { this@Controller.onChatClick?.invoke(userInfo) }
                        this.onSayHiClick { this@Controller.onSayHiClick?.invoke(userInfo) }
                        this.onThumbUpClick { this@Controller.onMoreActionClick?.invoke(feedsModel) }
                    }.also { add(it) }
                }
            }
        }
    }

    class VM: FeedBaseViewModel() {
        /**
         * Builds a new service for each request and returns the Call unexecuted, passing the type
         * and page through unchanged.
         */
        override suspend fun doCallApi(type: String, page: Int): Call<ApiResult<FeedsResp>> {
            val service = DiscoverService.create()
            return service.fetchFeeds(type, page, "", "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses 16dp padding on the left, top and right, with no bottom padding.
        configureRecycler {
            val padding = 16f
            setPadding(Dimens.dpToPx(padding), Dimens.dpToPx(padding), Dimens.dpToPx(padding), 0)
        }
    }

    override fun initNewFeedButton(newFeedBtn: SVGAImageView) {
        // The new-feed button is always hidden on this page.
        newFeedBtn.visibility = View.GONE
    }

    override fun showReleaseReward() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hands the base page the fragment-scoped instance so loading and paging use this page's own
     * API call.
     */
    override fun getViewModel(): FeedBaseViewModel {
        return feedsViewModel
    }
}
