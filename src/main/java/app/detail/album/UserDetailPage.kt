/*
 * Shows another user's profile page. It has a collapsing header filled from the "userInfo"
 * argument and a list built by a UserDetailController. The list is built from the profile detail
 * and that user's feeds, which come from two view models. onCreate starts loading both for the
 * user's uid. onViewCreated wires the toolbar, header views, bottom buttons and observers, and
 * createController attaches small handler classes that send list clicks back into the page's
 * private methods. The app bar offset listener records the header's expand state, onResume
 * restores it, and onDestroyView detaches the listener and clears the controller callbacks.
 */
package app.detail.album

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.features.discover.FeedsModel
import com.talnomex.android.surface.home.user.UserDetailController
import com.talnomex.android.widget.SexAndAgeTagView
import app.R
import app.common.checkPermission
import app.common.combineLiveData
import app.common.findFragmentBinding
import app.common.launchOn
import app.common.openChat
import app.common.showFailureDefault
import app.common.showToast
import app.display.dpToPx
import app.login.LoginManager
import app.model.gift.GiftSendResult
import app.user.detail.AppBarState
import app.user.detail.FeedListViewModel
import app.user.detail.UserPageViewModel
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import app.resources.list.BaseFragment
import app.router.Router2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import pub.fury.im.features.user.PhotoInfo
import pub.fury.im.features.user.UserInfo

class UserDetailPage : BaseFragment() {

    /**
     * Handed to router.back by navigateBack. Nothing in this class assigns it, so it stays null
     * unless set from outside.
     */
    var backResult: String? = null

    /**
     * Last app bar state seen by appBarOffsetListener. It starts as EXPEND, so the first onResume
     * expands the header.
     */
    private var expandState : AppBarState = AppBarState.EXPEND

    /**
     * Read lazily from the arguments. Every use applies !!, so the page needs a "userInfo"
     * parcelable argument and throws on first access without one.
     */
    private val userInfo by lazy {
        requireArguments().getParcelable<UserInfo>("userInfo")
    }

    /**
     * A missing "source" argument becomes an empty string before it reaches initData.
     */
    private val source by lazy {
        requireArguments().getString("source") ?: ""
    }

    private val userDetailViewModel by viewModels<UserPageViewModel>()

    private val feedViewModel by viewModels<FeedListViewModel>()

    override val layoutId = R.layout.user_detail_page

    fun routerOf(): Router2 = router

    companion object {
        @JvmStatic
        fun routerOf(page: UserDetailPage): Router2 = page.router

        @JvmStatic
        fun feedViewModelOf(page: UserDetailPage): FeedListViewModel = page.feedViewModel

        @JvmStatic
        fun thumbStateOf(page: UserDetailPage): FeedListViewModel = page.feedViewModel

        @JvmStatic
        fun userInfoOf(page: UserDetailPage): UserInfo = page.userInfo!!

        @JvmStatic
        fun userDetailViewModelOf(page: UserDetailPage): UserPageViewModel = page.userDetailViewModel

        @JvmStatic
        fun refreshFeed(page: UserDetailPage, feedsModel: FeedsModel, thumbUp: Boolean) = page.thumbUpFeed(feedsModel, thumbUp)

        @JvmStatic
        fun openFeedImageGallery(page: UserDetailPage, feedsModel: FeedsModel, index: Int) = page.showPhotoGallery(feedsModel, index)

        @JvmStatic
        fun sendHelloToUser(page: UserDetailPage, user: UserInfo) = page.greetUser(user)
    }

    /**
     * Loading starts here rather than in onViewCreated, so it runs once per fragment instance and
     * not again each time the view is recreated. The observers added in onViewCreated read the
     * view models' data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userDetailViewModel.initData(userInfo!!.uid, null, source)
        feedViewModel.refreshFeed(userInfo!!.uid)
    }

    override fun onResume() {
        super.onResume()
        // EXPEND and the else branch both expand. Only a recorded COLLAPSED state collapses the
        // bar, so a page left half-scrolled (INTERMEDIATE) comes back fully expanded.
        when (expandState) {
            AppBarState.EXPEND -> {
                view?.findViewById<AppBarLayout>(R.id.appbar)?.setExpanded(true)
            }
            AppBarState.COLLAPSED -> {
                view?.findViewById<AppBarLayout>(R.id.appbar)?.setExpanded(false)
            }
            else -> {
                view?.findViewById<AppBarLayout>(R.id.appbar)?.setExpanded(true)
            }
        }
    }

    override fun onDestroyView() {
        // The listener and every controller callback are cleared before super. Each handler holds
        // this page, so the controller no longer keeps it after the view goes. The cast relies on
        // buildController being the UserDetailController returned by createController.
        view?.findViewById<AppBarLayout>(R.id.appbar)?.removeOnOffsetChangedListener(appBarOffsetListener)
        (buildController as UserDetailController).apply {
            thumbupClick = null
            feedImageClick  = null
            userAvatarClick = null
            setOnSayHiClick(null)
            setOnChatClick (null)
            setOnMoreActionClick(null)
            setImageClick(null)
        }
        super.onDestroyView()
    }

    /**
     * The feed view model has two entry points: refreshFeed, also used after gallery and delete
     * actions, and loadFeed, used only here for paging.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        feedViewModel.refreshFeed(userInfo!!.uid)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        feedViewModel.loadFeed(userInfo!!.uid)
    }

    /**
     * Each click handler is a named class holding this page and forwarding to one of its methods.
     * onDestroyView sets all of them back to null.
     */
    override fun createController(context: Context): com.airbnb.epoxy.EpoxyController {
        return UserDetailController().apply {
            feedImageClick  = FeedImageClickHandler(this@UserDetailPage)
            thumbupClick = ThumbUpClickHandler(this@UserDetailPage)
            onMoreActionClick = MoreActionClickHandler(this@UserDetailPage)
            userAvatarClick   = AvatarClickHandler(this@UserDetailPage)
            setOnSayHiClick   (SayHiClickHandler(this@UserDetailPage))
            setOnChatClick    (ChatClickHandler(this@UserDetailPage))
            setImageClick(ImageClickHandler(this@UserDetailPage))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化页面
        view.findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { navigateBack() }
        // Only action_chat is consumed by returning true. Any other menu id returns false, so the
        // click falls through to default handling.
        view.findViewById<MaterialToolbar>(R.id.toolbar).setOnMenuItemClickListener {
            when (it.itemId){
                R.id.action_chat -> {
                    launchOn {
                        openChat(router, userInfo!!.nickname ?: "", userInfo!!.uid)
                    }
                    true
                }

                else -> {
                    false
                }
            }
        }
        view.findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(appBarOffsetListener)
        setRefreshConfig()
        setRecyclerConfig()
        // The header shows the user's avatar centre-cropped; a null avatar is loaded as an empty
        // string.
        findFragmentBinding().load(userInfo!!.avatar ?: "").transform(com.bumptech.glide.load.resource.bitmap.CenterCrop()).into(view.findViewById<ImageView>(R.id.headerImageView))
        view.findViewById<TextView>(R.id.nickname).text = userInfo!!.nickname
        // A null, empty or blank signature shows "-" after the prefix text.
        view.findViewById<TextView>(R.id.slogan).text = getString(R.string.local_vocation_signature_tips) + if (userInfo!!.signature.isNullOrBlank()) "-" else userInfo!!.signature
        view.findViewById<TextView>(R.id.uid).text = "ID:${userInfo!!.uid}"
        view.findViewById<ImageView>(R.id.mine_vip).visibility = if (userInfo!!.isVip) VISIBLE else GONE
        view.findViewById<ImageView>(R.id.mine_idcard).visibility = if (userInfo!!.isIdCardVerified) VISIBLE else GONE
        view.findViewById<ImageView>(R.id.mine_authentication).visibility = if (userInfo!!.isAuthenticated) VISIBLE else GONE
        view.findViewById<SexAndAgeTagView>(R.id.sexAndAgeView).setData(userInfo!!.age, userInfo!!.gender)

        view.findViewById<ImageView>(R.id.giftFab)?.setOnClickListener {
            it.debounceClick(500) {
                // Waits inside the debounce coroutine for the gift modal's result. A null result
                // ends the block with no toast; otherwise the toast names the sent gift's title.
                val sendResult = router.dispatchForResult("giftModal") {
                    this["userInfo"] = userInfo!!
                    this["panel_type"] = "UserDetail"
                } as GiftSendResult? ?: return@debounceClick
                it.context.showToast(
                    getString(
                        R.string.getters_send_much,
                        sendResult.giftSpec.title
                    )
                )
            }
        }

        view.findViewById<MaterialButton>(R.id.like)?.setOnClickListener {
            it.debounceClick(500){
                // Both like controls run the same flow: permission check, then like(). A success
                // with data true shows praise_success, a success with data false shows
                // undo_follow, and an error goes to showFailureDefault.
                checkPermission(activity, 41) {
                    when (val result = userDetailViewModel.like()){
                        is ApiSuccess -> {
                            if (result.data) it.context.showToast(R.string.praise_success)
                            else it.context.showToast(R.string.undo_follow)
                        }
                        is ApiError -> result.error.showFailureDefault()
                    }
                }
            }
        }

        view.findViewById<LinearLayout>(R.id.bottomLikeBtn)?.setOnClickListener {
            it.debounceClick(500){
                checkPermission(activity, 41) {
                    when (val result = userDetailViewModel.like()){
                        is ApiSuccess -> {
                            if (result.data) it.context.showToast(R.string.praise_success)
                            else it.context.showToast(R.string.undo_follow)
                        }
                        is ApiError -> result.error.showFailureDefault()
                    }
                }
            }
        }

        view.findViewById<LinearLayout>(R.id.bottomCallBtn)?.setOnClickListener {
            it.debounceClick(500){
                // After its own permission check, the call button passes the whole UserInfo to the
                // "call" route.
                checkPermission(activity, 18) {
                    router.navigateTo("call", mapOf("userInfo" to userInfo!!))
                }
            }
        }

        view.findViewById<MaterialButton>(R.id.bottomChatBtn)?.setOnClickListener {
            it.debounceClick(500){
                chatWithUser()
            }
        }

        view.findViewById<MaterialButton>(R.id.bottomHelloBtn)?.setOnClickListener {
            it.debounceClick(500){
                sayHello()
            }
        }

        // The hello and chat buttons swap. While isHelloShown is false only the hello button
        // shows; once it is true only the chat button shows.
        userDetailViewModel.isHelloShown.observe(viewLifecycleOwner){
            view.findViewById<MaterialButton>(R.id.bottomHelloBtn).visibility = if (!it) VISIBLE else GONE
            view.findViewById<MaterialButton>(R.id.bottomChatBtn).visibility = if (it) VISIBLE else GONE
        }

        view.findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(appBarOffsetListener)

        userDetailViewModel.isLike.observe(viewLifecycleOwner){
            val ivLikeIcon = view.findViewById<ImageView>(R.id.ivLikeIcon)
            val tvLikeText = view.findViewById<TextView>(R.id.tvLikeText)
            // When liked, both like controls show the cancel text and the unlike icon; otherwise
            // they show the like text and like icon.
            if (it){
                ivLikeIcon?.setImageResource(R.drawable.ic_booking_options_unlike_icon)
                tvLikeText?.text = getString(R.string.local_cancel)
                view.findViewById<Button>(R.id.like).text = getString(R.string.local_cancel)
            }else{
                ivLikeIcon?.setImageResource(R.drawable.ic_booking_options_like_icon)
                tvLikeText?.text = getString(R.string.like)
                view.findViewById<Button>(R.id.like).text = getString(R.string.like)
            }
        }

        // The list is rebuilt whenever either the detail or the feed list changes. Either value
        // may be null and is passed on as null, so the controller must accept a partial page.
        combineLiveData(userDetailViewModel.detail,feedViewModel.feeds){ data, feeds ->
            Pair(data, feeds)
        }.observe(viewLifecycleOwner){ (data, feeds) ->
            (buildController as UserDetailController).setData(
                data?.userInfo,
                data?.albumPhotoList,
                feeds?.filter {
                    // Keeps feeds whose videoUrls is null or empty, so any feed with at least one
                    // video URL is left out of this list.
                    it.videoUrls ?.isEmpty() ?: true
                }
            )
        }
    }

    /**
     * An offset of 0 means fully expanded, and an absolute offset at or past totalScrollRange
     * means collapsed. For example, with a range of 300, an offset of -300 gives COLLAPSED and
     * -120 gives INTERMEDIATE.
     */
    private val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        if (verticalOffset == 0) {
            if (expandState != AppBarState.EXPEND) {
                expandState = AppBarState.EXPEND
            }
        } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (expandState != AppBarState.COLLAPSED) {
                expandState = AppBarState.COLLAPSED
            }
        } else {
            if (expandState != AppBarState.INTERMEDIATE) {
                expandState = AppBarState.INTERMEDIATE
            }
        }
    }

    override fun navigateBack() {
        // backResult is handed back to the router and may be null.
        router.back(this@UserDetailPage,backResult)
    }


    private fun setRefreshConfig(){
        setupRefreshLayout {
            // Only pull-to-refresh is switched off here. Loading more is left as the base setup
            // configures it.
            setEnableRefresh(false)
        }
    }

    private fun setRecyclerConfig(){
        setupRecyclerView {
            // Sets 16dp of padding left and right, 8dp on top and none at the bottom, with 8dp
            // between items.
            val horizontalPaddingDp = 16f
            setPadding(dpToPx(horizontalPaddingDp), dpToPx(8f), dpToPx(horizontalPaddingDp), 0)
            setItemSpacingDp(8)
        }
    }

    /**
     * 用户防抖指定毫秒的防抖点击
     */
    private inline fun View.debounceClick(debounceTime: Long, crossinline block: suspend () -> Unit) {
        // Clicks come back after debounceTime ms on a timer, whether or not the block has
        // finished. The block runs in the view lifecycle scope and is cancelled when the view is
        // destroyed.
        setClickable(false)
        viewLifecycleOwner.lifecycleScope.launch { block() }
        postDelayed({ setClickable(true) }, debounceTime)
    }

    fun showPhotoGallery(feedsModel: FeedsModel, index: Int) {
        // Builds parallel lists of full URLs and thumbnails, with null entries becoming empty
        // strings, so that index points at the same photo in both.
        val photoUrls = arrayListOf<String>()
        photoUrls.addAll(feedsModel.photos?.map {
            it.url ?: ""
        } ?: emptyList())
        val photoThubs = arrayListOf<String>()
        feedsModel.photos?.mapTo(photoThubs) {
            it.thumbnail ?: ""
        }
        router.openWithHandler(
            "feedImageGallery", mapOf(
                "urls" to photoUrls, "thumbnails" to photoThubs, "index" to index,
                "userId" to if(LoginManager.UserInfoTool.gender() != feedsModel.user.gender){
                    if(LoginManager.UserInfoTool.userId() != feedsModel.user.uid) feedsModel.user.uid else 0L
                } else 0L , "thumbCount" to feedsModel.thumbCount,
                "feed_id" to feedsModel.feedId,"already_thumb_up" to feedsModel.alreadyThumbUp,"can_start_chat" to feedsModel.user.canStartChat()
            )
        ){
            // When the gallery's handler fires, this user's feeds are reloaded, so thumb-up
            // changes made in the gallery show in this list.
            feedViewModel.refreshFeed(userInfo!!.uid)
        }
    }

    private fun openUserPage(user: UserInfo) {
        // Tapping someone else's avatar opens another userDetail page; tapping the logged-in
        // user's own avatar opens myUserPage instead.
        if (user.uid != LoginManager.UserInfoTool.userId()) {
            launchOn {
                router.navigateTo("userDetail", mapOf("userInfo" to user))
            }
        } else {
            router.navigateTo("myUserPage")
        }
    }

    /**
     * Greets whichever user the list passed in. sayHello, by contrast, always greets this page's
     * user.
     */
    private fun greetUser(user: UserInfo) {
        launchOn {
            userDetailViewModel.sayHello(user.uid)
        }
    }

    private fun thumbUpFeed(feedsModel: FeedsModel, thumbUp: Boolean) {
        launchOn {
            feedViewModel.thumbUp(feedsModel, thumbUp)
        }
    }

    private fun sayHello(){
        launchOn {
            userDetailViewModel.sayHello(userInfo!!.uid)
        }
    }

    /**
     * Used by both the bottom chat button and the list's chat click. A null nickname is passed as
     * an empty string.
     */
    private fun chatWithUser(){
        launchOn {
            openChat(
                router,
                userInfo!!.nickname ?: "",
                userInfo!!.uid,
            )
        }
    }

    /**
     * 直接点击大图的事件
     */
    private class FeedImageClickHandler(val fragment: UserDetailPage) : (FeedsModel, Int) -> Unit{
        override fun invoke(feedsModel: FeedsModel, imageIndex: Int) {
            fragment.showPhotoGallery(feedsModel, imageIndex)
        }
    }

    /**
     * 点赞事件
     */
    private class ThumbUpClickHandler(val fragment: UserDetailPage) :  ( FeedsModel,  Boolean ) -> Unit{

        override fun invoke(feedsModel: FeedsModel, thumbUp: Boolean) {
            fragment.thumbUpFeed(feedsModel, thumbUp)
        }
    }

    /**
     * 更多操作事件
     */
    private class MoreActionClickHandler(val fragment: UserDetailPage) :  ( FeedsModel ) -> Unit{

        override fun invoke(feedsModel: FeedsModel) {
            // The result is compared with == true, so only a Boolean true reloads the feeds; null
            // or any other value leaves the list as it is.
            fragment.router.openWithHandler("feedActionModal", mapOf("feed" to feedsModel)) { deleted ->
                if (deleted == true) feedViewModelOf(fragment).refreshFeed(userInfoOf(fragment).uid)
            }
        }
    }

    /**
     * 头像点击事件
     */
    private class AvatarClickHandler(val fragment: UserDetailPage) : ( UserInfo) -> Unit{
        override fun invoke(user: UserInfo) {
            // 点击头像
            fragment.openUserPage(user)
        }
    }

    /**
     * 打招呼
     */
    private class SayHiClickHandler(val fragment: UserDetailPage) : (UserInfo) -> Unit{
        override fun invoke(user: UserInfo) {
            fragment.greetUser(user)
        }
    }

    private class ImageClickHandler(val fragment: UserDetailPage) : (List<PhotoInfo>, Int) -> Unit{
        override fun invoke(photos: List<PhotoInfo>, index: Int) {
            // 点击照片
            fragment.router.navigateTo("feedImageGallery", mapOf("urls" to ArrayList(photos.map { it.fullUrl ?: "" }), "index" to index))
        }
    }

    private class ChatClickHandler(val fragment: UserDetailPage) : (UserInfo?) -> Unit {
        override fun invoke(user: UserInfo?) {
            // The user argument is ignored; chat always opens with this page's user.
            fragment.chatWithUser()
        }
    }

}
