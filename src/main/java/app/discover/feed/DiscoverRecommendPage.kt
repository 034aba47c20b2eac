/*
 * Shows recommended discover feeds in a refreshable list and turns each click on a feed item into
 * navigation or a UserViewModel action. Data flows one way: onCreate asks the view model for
 * feeds, and the feedsLiveData observer in onViewCreated pushes each emitted state into the
 * DiscoverFeedController and toggles the empty view. Pull-to-refresh and load-more go back to the
 * view model. Most click handlers run inside launchOn and pass through checkAuthAndRun before
 * acting. The click callbacks set in createController and the animations started on the view are
 * cleared in onDestroyView.
 */
package app.discover.feed

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.core.AdsItem
import com.talnomex.android.features.discover.DiscoverFeedController
import com.talnomex.android.features.discover.FeedsModel
import com.talnomex.android.features.home.MainActivity
import app.android.main.R
import app.login.SessionUtils
import app.layout.GiftSvgaLoader
import app.ui.metrics.dimen.dpToPx
import app.util.core.ext.checkAuthAndRun
import app.util.core.ext.createClassicsHeader
import app.util.core.ext.launchOn
import app.util.core.ext.openPrivateChat
import app.util.core.ext.route
import app.util.core.ext.sendSayHi
import app.location.permission.MatchRequester
import app.chat.session.openWithHandler
import base.core.ui.device.DeviceUtils
import app.discover.feed.ControllerListFragment as BaseFragment2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.fury.im.features.user.UserInfo
import pub.fury.lib.meta.Failure

open class DiscoverRecommendPage : BaseFragment2<DiscoverFeedController>() {

    /**
     * Scoped to this fragment, so the instance survives view recreation but not removal of the
     * fragment.
     */
    private val userViewModel: UserViewModel by viewModels()

    /**
     * Open so a subclass can supply another instance; every use in this class reads it through
     * viewModel, so an override takes effect everywhere.
     */
    open fun getViewModel(): UserViewModel = userViewModel

    val viewModel: UserViewModel
        /**
         * The JvmName keeps this getter's JVM name from clashing with the getViewModel() function
         * above, which has the same signature.
         */
        @JvmName("requireViewModel") get() = getViewModel()

    /** A say-hi to [target] waiting for the location; see sayHiCoroutine. */
    class LocationResultHandler(val page: DiscoverRecommendPage, val target: UserInfo, val context: Context)

    override val layoutId: Int = R.layout.page_discover_recommend

    /**
     * Each callback only forwards to a public handler; in the receiver-style lambdas, this is the
     * clicked item, such as the UserInfo passed to onAvatarClick.
     */
    override fun createController(context: Context): DiscoverFeedController {
        val controller = DiscoverFeedController()
        controller.setImageClick { feedsModel, index ->
            onImageClick(feedsModel, index)
        }
        controller.setThumbupClick { feedsModel, thumbUp ->
            onThumbUp(feedsModel, thumbUp)
        }
        controller.setOnMoreActionClick {
            onMoreClick(userInfo)
        }
        controller.setUserAvatarClick {
            onAvatarClick(this)
        }
        controller.setOnSayHiClick {
            onMatchByLocation(this)
        }
        controller.setOnChatClick {
            onOpenChat(this)
        }
        controller.setOnBannerClick {
            onBannerClick(this)
        }
        controller.setOnVideoClick { _, video ->
            getPageContext().openUrl("videoPlay", mapOf("video_url" to (video.url ?: "")))
        }
        return controller
    }

    override fun createRefreshHeader(): RefreshHeader? {
        return createClassicsHeader(context)
    }

    override fun createRefreshFooter(): RefreshFooter? {
        return ClassicsFooter(context)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadMoreFeeds()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        FeedRefreshAction(viewModel).invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Refreshing here rather than in onViewCreated loads once per fragment instance; a
        // recreated view's observer gets the latest state LiveData already holds.
        viewModel.refreshFeeds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyRefreshConfig {
            setEnableLoadMore(true)
            setEnableFooterFollowWhenNoMoreData(true)
        }
        applyPaddingConfig {
            // 16dp on the left, top and right, and none at the bottom.
            setPadding(dpToPx(16f), dpToPx(16f), dpToPx(16f), 0)
        }
        viewModel.feedsLiveData.observe(viewLifecycleOwner, Observer { feedState ->
            val items = feedState.items
            // Called on every emission, including when items is null.
            controllerOrThrow().setData(items, true, null)
            // A null or empty list shows the empty view; updateEmptyState also ends any running
            // refresh or load-more indicator.
            updateEmptyState(items == null || items.isEmpty())
            if (!feedState.hasMore) applyRefreshConfig { finishLoadMoreWithNoMoreData() }
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { failure: Failure? ->
            if (failure != null) {
                // A failure only stops the indicators and hides the empty view; the list keeps
                // whatever data it last had.
                updateEmptyState(false)
            }
        })
        val svgaImageView: SVGAImageView = view.findViewById(R.id.newFeedBtn)
        initNewFeedButton(svgaImageView)
        showReleaseReward()
    }

    override fun onResume() {
        super.onResume()
        // view can be null here, so the lookup is optional and the animation is simply not
        // restarted.
        val svgaImageView = view?.findViewById<SVGAImageView>(R.id.newFeedBtn)
        if (svgaImageView != null) {
            GiftSvgaLoader.startAnimation(svgaImageView)
        }
    }

    override fun onDestroyView() {
        // Stops the reward bounce and drops the reference so it is not kept past this view.
        activeAnimator?.stop()
        activeAnimator = null
        view?.findViewById<SVGAImageView>(R.id.newFeedBtn)?.stopAnimation()
        try {
            // controllerOrThrow can throw when no controller exists; the catch makes sure
            // super.onDestroyView still runs. Clearing each callback releases the lambdas that
            // capture this fragment.
            val controller = controllerOrThrow()
            controller.setThumbupClick(null)
            controller.setImageClick(null)
            controller.setUserAvatarClick(null)
            controller.setOnSayHiClick(null)
            controller.setOnChatClick(null)
            controller.setOnMoreActionClick(null)
            controller.setOnBannerClick(null)
            controller.setOnVideoClick(null)
        } catch (e: Exception) {
            // Ignored
        }
        super.onDestroyView()
    }

    open fun initNewFeedButton(newFeedBtn: SVGAImageView) {
        newFeedBtn.setOnClickListener {
            // Block repeated taps until the delay below has passed
            newFeedBtn.isClickable = false
            launchOn {
                checkAuthAndRun(activity, 24) {
                    getPageContext().openUrl("newFeed")
                }
            }
            // Clickability returns 500 ms after the tap whether or not the auth check or
            // navigation has finished.
            newFeedBtn.postDelayed({
                newFeedBtn.isClickable = true
            }, 500L)
        }
        GiftSvgaLoader.play(newFeedBtn, "pbulish_feed_effect.svga", null, null, false)
    }

    open fun showReleaseReward() {
        // The reward label shows only when the session is not male and rewards are not disabled
        // for the device.
        if (!SessionUtils.isMale() && !DeviceUtils.isRewardDisabled()) {
            val textView: TextView = requireView().findViewById(R.id.releaseFeedReward)
            textView.visibility = View.VISIBLE
            // The onEnd callback hides the label once the bounce has played its repeats; it looks
            // the view up again so a destroyed view is just skipped.
            activeAnimator = YoYo.with(Techniques.Bounce)
                .repeat(2)
                .duration(1000L)
                .onEnd(object : YoYo.AnimatorCallback {
                    override fun call(animator: Animator) {
                        val rewardView = view?.findViewById<TextView>(R.id.releaseFeedReward)
                        rewardView?.isVisible = false
                    }
                }).playOn(view?.findViewById<TextView>(R.id.releaseFeedReward))
        }
    }

    fun onImageClick(feedsModel: FeedsModel, index: Int) {
        val images = feedsModel.images
        val urls = ArrayList<String>()
        // A null fullUrl becomes an empty string, so urls keeps one entry per image and index
        // still points at the tapped image.
        urls.addAll(images?.map { it.fullUrl ?: "" } ?: emptyList())
        val thumbnails = ArrayList<String>()
        if (images != null) {
            thumbnails.addAll(images.map { it.smallUrl })
        }
        // Only another gender's feed that is not the user's own passes its user id on
        val userId = if (SessionUtils.getGender() != feedsModel.userInfo.gender) {
            val uid = SessionUtils.getUid()
            if (uid == null || uid != feedsModel.userInfo.uid) {
                feedsModel.userInfo.uid
            } else {
                0L
            }
        } else {
            0L
        }
        getPageContext().openWithHandler(
            "feedImageGallery",
            mapOf(
                "urls" to urls,
                "thumbnails" to thumbnails,
                "index" to index,
                "userId" to userId,
                "thumbCount" to feedsModel.thumbUpCount,
                "feed_id" to feedsModel.feedId,
                "already_thumb_up" to feedsModel.userIsThumbUp,
                "can_start_chat" to feedsModel.userInfo.canStartChat()
            )
        ) { result: Pair<Boolean, Boolean>? ->
            if (result != null) {
                // The gallery returns the thumb-up state as first and a say-hi request as second;
                // a null result changes nothing.
                val thumbUp = result.first
                val sayHi = result.second
                // Sent on every returned result, even when the thumb-up state did not change.
                viewModel.thumbUp(feedsModel.feedId, thumbUp)
                if (sayHi) {
                    viewModel.sayHi(feedsModel.userInfo.uid)
                }
            }
        }
    }

    fun onAvatarClick(user: UserInfo) {
        val uid = SessionUtils.getUid()
        // A missing session uid counts as someone else's profile; only the viewer's own uid skips
        // the auth check and opens myUserPage.
        if (uid == null || user.uid != uid) {
            launchOn {
                checkAuthAndRun(activity, 39) {
                    getPageContext().openWithHandler(
                        "user",
                        mapOf("userInfo" to user)
                    ) { result: String? ->
                        if (result == "action_sayhi") {
                            viewModel.sayHi(user.uid)
                        }
                    }
                }
            }
        } else {
            getPageContext().openUrl("myUserPage")
        }
    }

    fun onMoreClick(user: UserInfo) {
        launchOn {
            checkAuthAndRun(activity, 38) {
                // A null bio is sent as an empty string.
                val bio = user.getBio() ?: ""
                sendSayHi(getPageContext(), bio, user.uid)
            }
        }
    }

    fun onBannerClick(adsItem: AdsItem) {
        val url = adsItem.url
        launchOn {
            // activity is passed as null when it is not a MainActivity.
            route(url, getPageContext(), activity as? MainActivity)
        }
    }

    fun onOpenChat(user: UserInfo) {
        launchOn {
            checkAuthAndRun(activity, 33) {
                openPrivateChat(getPageContext(), user.uid)
            }
        }
    }

    /**
     * Same behaviour as onMatchByLocation under another name.
     */
    fun matchByLocation(user: UserInfo) = onMatchByLocation(user)

    fun onMatchByLocation(user: UserInfo) {
        // A fragment with no context returns without asking for location.
        val ctx = context ?: return
        val prompt = getString(R.string.permission_location_match)
        // The say-hi waits until MatchRequester delivers a location, then runs in launchOn with
        // the context captured here.
        MatchRequester.requestLocation(ctx, prompt, false, false, false, null) { location ->
            launchOn {
                viewModel.sayHiNearby(user, ctx, location)
            }
        }
    }

    fun onThumbUp(feedsModel: FeedsModel, thumbUp: Boolean) {
        launchOn {
            checkAuthAndRun(activity, 37) {
                // The new thumb-up state goes to the view model only after the auth check passes.
                viewModel.syncThumbUp(thumbUp, feedsModel.feedId)
            }
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        // Both indicators are finished every time, since this runs after either a refresh or a
        // load-more.
        applyRefreshConfig {
            finishRefresh()
            finishLoadMore()
        }
        if (isEmpty) {
            showEmptyView()
        } else {
            hideEmptyView()
        }
    }

    /**
     * Holds the running reward bounce so onDestroyView can stop it; null when nothing was started.
     */
    private var activeAnimator: YoYo.YoYoString? = null
}
