/*
 * Drives a user profile screen: the arguments supply the user, an optional preloaded detail and a
 * source, which onCreate hands to a fragment-scoped UserPageViewModel. onViewCreated wires the
 * views and observes the view model's LiveData, whose emissions flow into the bind methods that
 * fill the header, photos and tabs. Views are found through a per-view cache that onDestroyView
 * clears. Behaviour splits by login, VIP state and the viewer's sex. The public suspend methods
 * act on the profile through the router, ApiRepository and the view model, several of them behind
 * checkAuthStatus.
 */
package app.user.detail

import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isGone
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPagerFixed
import androidx.viewpager2.widget.ViewPager2
import app.login.SessionUtils
import app.base.BaseFragment2 as BaseFragment
import app.config.AppConfigHolder
import app.call.CallStarter
import app.chat.ChatLauncher
import app.common.api.ApiRepository
import app.common.api.chat.ChatRequest
import app.common.ext.doOnApplyWindowInsets
import app.common.ext.fadeOut
import app.common.location.LocationRequester
import app.common.main.AppViewModel
import app.common.voice.VoicePlayer
import app.layout.BaseFragmentStateAdapter
import app.layout.OdinLayoutConfig
import app.layout.adsLiveData
import app.chat.session2.GiftSendHandler
import app.odin.call.gift.modal.GiftModalResult
import app.net.ApiResult
import app.net.onDataAsync
import app.util.blackListAddOrRemoveRequest
import app.util.checkAuthStatus
import app.util.dp
import app.util.openChat
import app.util.showDefault
import app.util.showToastRes
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talnomex.android.R
import com.talnomex.android.features.detail.UserDetailResp
import com.talnomex.android.widget.DoubleHitView
import com.talnomex.android.widget.SexAndAgeTagView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pub.fury.im.features.user.PhotoInfo
import pub.fury.im.features.user.UserInfo
import pub.fury.im.features.user.UserInfoRich
import pub.fury.platform.conf.GiftSpec
import kotlin.math.abs

/**
 * Fragment that displays a user's profile page.
 * Shows user info, photos, gifts, and allows interaction (chat, call, like, etc.)
 */
class UserPage : BaseFragment() {
    
    // ============================================================
    // 布局 ID
    // ============================================================
    override val layoutRes: Int = R.layout.fragment_user_detail
    
    // ============================================================
    // 数据持有
    // ============================================================
    internal val userInfo: UserInfo by (lazy {
        // First access throws if the arguments or the userInfo parcelable are absent; onCreate is
        // the first reader and passes its id to the view model.
        requireArguments().getParcelable<UserInfo>("userInfo")!!
    })
    
    /**
     * Optional preloaded detail; it is null when the arguments or the key are absent and is passed
     * as is to initData.
     */
    private val initialDetail: UserDetailResp? by lazy {
        arguments?.getParcelable<UserDetailResp>("userDetail")
    }
    
    /**
     * Source tag for initData; an absent value becomes the empty string.
     */
    internal val pageSource: String by lazy {
        requireArguments().getString("source") ?: ""
    }
    
    // ViewModel
    internal val viewModel: UserPageViewModel by createViewModelLazy(
        UserPageViewModel::class,
        ViewModelStoreSupplier(1, FragmentSupplier(this)),
        null
    )
    
    /**
     * Unlike viewModel, whose store comes from FragmentSupplier(this) with the default factory,
     * this one uses the activity's store and the activity's default factory, so the instance is
     * shared with the activity.
     */
    private val appViewModel: AppViewModel by createViewModelLazy(
        AppViewModel::class,
        ViewModelStoreSupplier(0, this),
        ActivitySupplier(this)
    )
    
    // 送礼处理器
    private var giftSender: GiftSendHandler? = null
    
    internal var chatDelegate: GiftModalResult? = null
    
    // TabLayoutMediator
    private var tabMediator: TabLayoutMediator? = null
    
    // 更多弹窗
    private var morePopup: PopupWindow? = null
    
    // 轮询任务
    private var pollJob: Job? = null
    
    // 广告动画
    var adAnimation: YoYo.YoYoString? = null
    
    // 返回时交给路由的结果
    internal var backResult: String? = null
    
    // 展开状态
    private var expandState: AppBarState = AppBarState.EXPEND
    
    // ============================================================
    // View 缓存
    // ============================================================
    private var viewCache: HashMap<Int, View?>? = null
    
    /**
     * Each id is looked up in the view once and kept in viewCache, which is created on first use.
     * A miss is stored as null, and since a null entry counts as not found, that id is searched
     * again on every later call. Without a view the method returns null and caches nothing.
     */
    fun findViewByIdCached(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var found = cache[id]
        if (found == null) {
            val root = view ?: return null
            found = root.findViewById(id)
            cache[id] = found
        }
        return found
    }
    
    fun hideFreeCallView() {
        findViewByIdCached(R.id.freeCallView)?.fadeOut()
    }
    
    fun hideWatchMeSoLongView() {
        findViewByIdCached(R.id.watchMeSoLongView)?.fadeOut()
    }
    
    // 底部栏中的开通 VIP 按钮（普通底部栏优先）
    fun findBuyVipButton(): View? {
        return view?.findViewById<View>(R.id.bottom_buy_vip_button)
            ?: view?.findViewById<View>(R.id.v1_vip_buy_button)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate rather than onViewCreated, so the view model is initialised once
        // per fragment instance and not again each time the view is recreated.
        viewModel.initData(
            userInfo.id,
            initialDetail,
            pageSource
        )
    }
    
    /**
     * Wires the whole view in order: insets, gift sender, toolbar and nav buttons, ad and app bar
     * listeners, LiveData observers, then one of two bottom bars chosen by login and VIP state,
     * and finally the resume-bound prompt coroutines. Observers use viewLifecycleOwner, so they
     * stop with this view.
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        
        // 设置 Insets
        (findViewByIdCached(R.id.rootView) as FrameLayout).doOnApplyWindowInsets(InsetsPaddingHandler)
        
        // 初始化送礼处理器
        giftSender = GiftSendHandler().apply {
            // Created once per view; onPause and onSendNewGift use it through safe calls, so both
            // do nothing while it is still null.
            clickView = GiftSelectCallback(null, this@UserPage)
            button = GiftBalanceCallback(this@UserPage)
            userPage = GiftSentCallback(this@UserPage)
        }
        
        // Double hit FAB 点击
        (findViewByIdCached(R.id.doubleHitFab) as DoubleHitView).setOnClickListener(DoubleHitClickListener(this))
        
        // Toolbar
        (findViewByIdCached(R.id.toolbar) as MaterialToolbar).setNavigationOnClickListener {
            // Toolbar navigation calls onBackPressed directly, without the 500 ms debounce that
            // the nav back image below gets.
            onBackPressed()
        }
        (findViewByIdCached(R.id.toolbar) as MaterialToolbar).setOnMenuItemClickListener(ToolbarMenuListener(this))
        (findViewByIdCached(R.id.navMoreImage) as ImageView?)?.let {
            // Both nav images use debounced listeners that block further clicks for 500 ms after
            // each tap.
            it.setOnClickListener(NavMoreClickListener(it, true, it, 500L, this))
        }
        (findViewByIdCached(R.id.navBackImage) as ImageView?)?.let {
            it.setOnClickListener(NavBackClickListener(it, true, it, 500L, this))
        }
        
        // 广告
        OdinLayoutConfig.adsLiveData.observe(viewLifecycleOwner, AdObserver(this))
        
        // AppBar 监听
        (findViewByIdCached(R.id.appBarLayout) as AppBarLayout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (verticalOffset == 0) {
                    // Offset 0 means fully expanded, and the toolbar is hidden. Each branch checks
                    // expandState first, so visibility changes only once per transition, not on
                    // every offset callback.
                    if (expandState != AppBarState.EXPEND) {
                        expandState = AppBarState.EXPEND
                        (findViewByIdCached(R.id.toolbar) as MaterialToolbar?)?.let {
                            it.isInvisible = true
                        }
                    }
                } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    // Fully collapsed once the scrolled distance reaches totalScrollRange, for
                    // example an offset of -300 with a range of 300.
                    if (expandState != AppBarState.COLLAPSED) {
                        expandState = AppBarState.COLLAPSED
                        (findViewByIdCached(R.id.toolbar) as MaterialToolbar?)?.let {
                            it.isInvisible = false
                        }
                    }
                } else {
                    // Any offset between the two ends counts as intermediate; the toolbar stays
                    // shown, with its alpha set below.
                    if (expandState != AppBarState.INTERMEDIATE) {
                        expandState = AppBarState.INTERMEDIATE
                        (findViewByIdCached(R.id.toolbar) as MaterialToolbar?)?.let {
                            it.isInvisible = false
                        }
                    }
                }
                // Alpha follows how far the bar has collapsed and is recomputed on every offset
                // change: an offset of -150 over a range of 300 gives 0.5, and anything past the
                // range is capped at 1.
                val percentage = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
                (findViewByIdCached(R.id.toolbar) as MaterialToolbar?)?.alpha =
                    if (abs(percentage) > 1) 1.0f else abs(percentage)
            })
        
        // 监听数据
        viewModel.detail.observe(viewLifecycleOwner) { detail ->
            if (detail != null) {
                // Each non-null detail emission rebuilds the tab adapter and mediator through
                // bindUserDetail.
                bindUserDetail(detail.userInfo, detail.albumPhotoList, detail.loveAnswerList)
            }
        }
        viewModel.userInfo.observe(viewLifecycleOwner) { info ->
            if (info != null) {
                // Every non-null info rebinds the header, shows the gift FAB and replaces its
                // click listener with one that holds the latest info.
                bindUserInfo(info)
                (findViewByIdCached(R.id.giftFab) as Button).visibility = View.VISIBLE
                (findViewByIdCached(R.id.giftFab) as Button?)?.let {
                    it.setOnClickListener(GiftFabClickListener(it, true, it, 500L, this, info))
                }
            }
        }
        viewModel.photos.observe(viewLifecycleOwner) { photos ->
            bindPhotos(photos)
        }
        // The likeCount value controls the next button's visibility through NextButtonObserver.
        viewModel.likeCount.observe(viewLifecycleOwner, NextButtonObserver(this))
        
        // 操作按钮
        val logined = SessionUtils.isLogined()
        (findViewByIdCached(R.id.infoLikeBtnConstraints) as FrameLayout).visibility =
            if (logined) View.VISIBLE else View.GONE
        // These like buttons exist only for logged-in viewers. Otherwise their container was
        // hidden just above, and no observer is attached to it.
        if (logined) {
            viewModel.isLike.observe(viewLifecycleOwner, LikeStateObserver(this))
            (findViewByIdCached(R.id.likeBtn) as MaterialButton?)?.let {
                it.setOnClickListener(LikeClickListener(it, true, it, 500L, this))
            }
            (findViewByIdCached(R.id.alreadyLikeBtn) as MaterialButton?)?.let {
                it.setOnClickListener(AlreadyLikeClickListener(it, true, it, 500L, this))
            }
        }
        
        // VIP 引导
        if (SessionUtils.isLogined() && !AppConfigHolder.isVip()) {
            // Logged-in non-VIP viewers get the VIP prompt bar, and every other case, logged-out
            // viewers included, inflates the normal bottom bar in the else branch. Each button
            // found in the inflated bar gets a debounced listener with a 500 ms window.
            view!!.findViewById<ViewStub>(R.id.bottomVipBar).inflate()
            view?.findViewById<Button>(R.id.v1_vip_buy_button)?.let {
                it.setOnClickListener(VipBuyClickListener(it, true, it, 500L, this))
            }
            view?.findViewById<Button>(R.id.cancel_button)?.let {
                it.setOnClickListener(VipCancelClickListener(it, true, it, 500L, this))
            }
            val giftContainer = view?.findViewById<View>(R.id.bottom_gift_btn_container)
            giftContainer?.let {
                it.setOnClickListener(VipGiftClickListener(it, true, it, 500L, this))
            }
            val callContainer = view?.findViewById<View>(R.id.vip_call_button)
            callContainer?.let {
                it.setOnClickListener(VipCallClickListener(it, true, it, 500L, this))
            }
            val chatButton = view?.findViewById<View>(R.id.chat_button)
            if (chatButton != null) {
                chatButton.isGone = AppConfigHolder.isVip() || AppConfigHolder.isSvip()
            }
            chatButton?.let {
                it.setOnClickListener(VipChatClickListener(it, true, it, 500L, this))
            }
            
            // showVipBar toggles the call and gift containers. Either one is null when
            // findViewById did not find it.
            viewModel.showVipBar.observe(viewLifecycleOwner, VipBarStateObserver(callContainer, giftContainer))
        } else {
            view!!.findViewById<ViewStub>(R.id.bottomBar).inflate()
            view?.findViewById<View>(R.id.bottom_buy_vip_button)?.let {
                it.setOnClickListener(BuyVipClickListener(it, true, it, 500L, this))
            }
            val giftButton = view?.findViewById<Button>(R.id.gift_btn_container)
            giftButton?.let {
                it.setOnClickListener(GiftButtonClickListener(it, true, it, 500L, this))
            }
            val callButton = view?.findViewById<Button>(R.id.call_button)
            callButton?.let {
                it.setOnClickListener(CallButtonClickListener(it, true, it, 500L, this))
            }
            val chatButton = view?.findViewById<View>(R.id.chat_button)
            if (chatButton != null) {
                chatButton.isGone = AppConfigHolder.isVip() || AppConfigHolder.isSvip()
            }
            chatButton?.let {
                it.setOnClickListener(ChatButtonClickListener(it, true, it, 500L, this))
            }
            view?.findViewById<View>(R.id.hello_btn_container)?.let {
                it.setOnClickListener(HelloButtonClickListener(it, true, it, 500L, this))
            }
            
            // Here isLike is observed for the bottom bar even when the viewer is logged out and
            // has no top like buttons.
            viewModel.isLike.observe(viewLifecycleOwner, BottomLikeStateObserver(this))
            viewModel.showVipBar.observe(viewLifecycleOwner, BottomBarStateObserver(callButton, giftButton))
        }
        
        // 免费通话提示任务，在 onStop 中取消
        if (SessionUtils.getUid() > 0 && !AppConfigHolder.isVip() && SessionUtils.isFemale()) {
            // Started only for a logged-in viewer (uid above zero) who is female and not VIP.
            // launchWhenResumed suspends the coroutine while the fragment is below resumed, and
            // the job is kept in pollJob.
            pollJob = lifecycleScope.launchWhenResumed {
                FreeCallCoroutine(this@UserPage).run()
            }
        }
        
        // This job is not stored, so onStop does not cancel it. It is paused while the fragment is
        // not resumed and ends with lifecycleScope.
        if (!SessionUtils.isMale() && !AppConfigHolder.isVip()) {
            lifecycleScope.launchWhenResumed {
                WatchMeSoLongCoroutine(this@UserPage).run()
            }
        }
    }
    
    // ============================================================
    // 数据绑定
    // ============================================================
    
    private fun bindUserInfo(user: UserInfoRich) {
        // 昵称
        (findViewByIdCached(R.id.nickname) as TextView).text = user.displayName
        
        // ID
        (findViewByIdCached(R.id.idTv) as TextView).text = user.id.toString()
        
        // 在线状态
        val showOnlineState = SessionUtils.isMale()
        val isOnline = user.online
        val isBusy = user.busy
        (findViewByIdCached(R.id.onlineStateContainer) as LinearLayout).visibility =
            if (showOnlineState) View.VISIBLE else View.GONE
        
        // Online state is shown only to male viewers. Busy is checked before online, so a user who
        // is both busy and online gets the busy icon, text and colour.
        if (showOnlineState) {
            if (isBusy) {
                (findViewByIdCached(R.id.onlineStateIcon) as ImageView).setImageResource(R.drawable.bg_rounded_rectangle_user_info_busy_2)
                (findViewByIdCached(R.id.onlineStateText) as TextView).apply {
                    text = getString(R.string.user_info_busy_hints)
                    setTextColor(Color.parseColor("#FFE120"))
                }
            } else if (isOnline) {
                (findViewByIdCached(R.id.onlineStateIcon) as ImageView).setImageResource(R.drawable.bg_round_rectangle_user_info_online_2)
                (findViewByIdCached(R.id.onlineStateText) as TextView).apply {
                    text = getString(R.string.user_into_online_hints)
                    setTextColor(Color.parseColor("#44D7B6"))
                }
            } else {
                (findViewByIdCached(R.id.onlineStateIcon) as ImageView).setImageResource(R.drawable.bg_round_rectangle_user_info_offline_2)
                (findViewByIdCached(R.id.onlineStateText) as TextView).apply {
                    text = getString(R.string.user_into_offline_hints)
                    setTextColor(Color.parseColor("#B5B5B5"))
                }
            }
        }
        
        // 性别和年龄
        (findViewByIdCached(R.id.sexAndAgeContainer) as SexAndAgeTagView).set(user.sex, user.age)
        
        // 实名认证
        (findViewByIdCached(R.id.authIconImage) as ImageView).visibility =
            if (user.authed) View.VISIBLE else View.GONE
        (findViewByIdCached(R.id.nameAuthIconImage) as ImageView).visibility =
            if (user.nameAuthed) View.VISIBLE else View.GONE
        
        // VIP 图标
        (findViewByIdCached(R.id.vipIconImageView) as ImageView).visibility =
            if (user.vip) View.VISIBLE else View.GONE
        
        // 星币图标
        if (SessionUtils.isMale() && user.hasCoin) {
            (findViewByIdCached(R.id.coinIconImageView) as ImageView).visibility =
                if (user.coinShown) View.VISIBLE else View.GONE
        } else {
            (findViewByIdCached(R.id.coinIconImageView) as ImageView).visibility = View.GONE
        }
        
        // Slogan
        (findViewByIdCached(R.id.makeFriendSlogan) as TextView).text = user.slogan
        (findViewByIdCached(R.id.sloganContainer) as FrameLayout).visibility =
            if (!user.slogan.isNullOrEmpty()) View.VISIBLE else View.GONE
        
        // 城市
        val city = "${user.province ?: ""} ${user.city ?: ""}"
        (findViewByIdCached(R.id.locationAndRegionTextView) as TextView).apply {
            // The province and city are joined with a space, so when both are null the text is a
            // single space. Its trimmed length is then 0, which hides both the text and its
            // container.
            text = city
            visibility = if (TextUtils.getTrimmedLength(city) > 0) View.VISIBLE else View.GONE
        }
        (findViewByIdCached(R.id.locationAndRegionContainer) as LinearLayout).visibility =
            if (TextUtils.getTrimmedLength(city) > 0) View.VISIBLE else View.GONE
        
        // 语音介绍
        val voiceIntro = user.voiceIntro
        (findViewByIdCached(R.id.voiceIntroduceView) as LinearLayout).visibility =
            if (!voiceIntro.isNullOrEmpty()) View.VISIBLE else View.GONE
        (findViewByIdCached(R.id.voiceIntroduceView) as LinearLayout?)?.let {
            // The listener is installed even when there is no voice intro; the view is only hidden
            // in that case.
            it.setOnClickListener(VoiceIntroClickListener(it, true, it, 500L, this, voiceIntro, user))
        }
        
        // 财富等级
        if (!SessionUtils.isFemale()) {
            // Runs for any viewer not reported as female. The charm row is hidden, and the wealth
            // row is shown only for a male viewer, so a viewer reported as neither sees both rows
            // hidden.
            val level = user.wealthLevel
            (findViewByIdCached(R.id.charmContainer) as LinearLayout).visibility = View.GONE
            (findViewByIdCached(R.id.wealthContainer) as LinearLayout).visibility =
                if (SessionUtils.isMale()) View.VISIBLE else View.GONE
            (findViewByIdCached(R.id.wealthLevelText) as TextView).text = level.toString()
        }
    }
    
    private fun bindPhotos(photos: List<PhotoInfo>?) {
        // A null list becomes an empty mutable list so the fallback below can add to it. Every
        // photos emission installs a new HeaderPhotoAdapter.
        val photoList = photos?.toMutableList() ?: ArrayList()
        if (photoList.isEmpty()) {
            // With no photos the header still shows one page: a placeholder built from the current
            // avatar, which may be null if userInfo has not emitted yet.
            photoList.add(
                PhotoInfo(
                    null, viewModel.userInfo.value?.avatar, null, null, 0
                )
            )
        }
        (findViewByIdCached(R.id.headerPhotoViewPager) as ViewPagerFixed?)?.adapter =
            HeaderPhotoAdapter(this, photoList)
    }
    
    /**
     * Male viewers get MaleTabAdapter without userExtras, and all others get FemaleTabAdapter with
     * them; the same photos and extras also go to TabConfigurator.
     */
    private fun bindUserDetail(userInfo: UserInfoRich, photos: List<PhotoInfo>?, userExtras: List<*>?) {
        val adapter: BaseFragmentStateAdapter = if (SessionUtils.isMale()) {
            MaleTabAdapter(this, userInfo, photos, this)
        } else {
            FemaleTabAdapter(this, userInfo, photos, userExtras, this)
        }
        
        // The ViewPager2's first child is expected to be its RecyclerView, and the safe cast skips
        // the overscroll change when it is not.
        val child = (findViewByIdCached(R.id.contentViewPager) as ViewPager2).getChildAt(0)
        (child as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
        val viewPager = findViewByIdCached(R.id.contentViewPager) as ViewPager2
        viewPager.adapter = adapter
        
        // TabLayout
        tabMediator?.detach()
        // Any earlier mediator is detached just above before the new one is attached, so repeated
        // detail emissions never leave two mediators syncing the same tabs.
        tabMediator = TabLayoutMediator(
            findViewByIdCached(R.id.infoAndTimelineTabLayout) as TabLayout,
            findViewByIdCached(R.id.contentViewPager) as ViewPager2,
            TabConfigurator(this, photos, userExtras)
        ).also { it.attach() }
    }
    
    // ============================================================
    // 交互
    // ============================================================
    
    suspend fun onPopWindowClick(which: Int) {
        // An absent name falls back to the empty string for the report and blacklist calls.
        val name = viewModel.userInfo.value?.name ?: ""
        // The value of which selects the popup action. 1 reports the user, 2 and 3 call
        // blackListAddOrRemoveRequest with false and true and then reload, and 4 edits the remark;
        // any other value does nothing.
        when (which) {
            1 -> {
                checkAuthStatus(activity, 38) {
                    ReportPage.open(router, name, userInfo.id)
                }
            }
            2 -> {
                router.blackListAddOrRemoveRequest((false), userInfo.id, name)
                viewModel.reload()
            }
            3 -> {
                router.blackListAddOrRemoveRequest(true, userInfo.id, name)
                viewModel.reload()
            }
            4 -> {
                val ext = mapOf(
                    "set_to_user_id" to userInfo.id,
                    "current_user_remark" to (userInfo.remark ?: "")
                )
                // The remark editor opens with the user id and the current remark, or an empty one
                // if there is none. Only a non-null result counts as saved, which shows a toast
                // and reloads the detail.
                router.openUriPageWithResult("modifyUserRemark", ext) { data: String? ->
                    if (data != null) {
                        showToastRes(context, R.string.edit_success)
                        viewModel.reload()
                    }
                }
            }
        }
    }
    
    /**
     * Returns quietly when the fragment is detached, and the blacklist flag defaults to false
     * before the detail has loaded. The popup is kept in morePopup so onBackPressed can dismiss
     * it, and it sits below navMoreImage, shifted 8 dp left and 4 dp down.
     */
    suspend fun showMoreMenu() {
        val context = context ?: return
        val inBlackList = viewModel.detail.value?.inBlackList ?: false
        morePopup = MorePopup().create(context, inBlackList, null, MorePopupItemListener(this)).also { popup ->
            popup.showAsDropDown(
                findViewByIdCached(R.id.navMoreImage) as ImageView?,
                -8.dp,
                4.dp,
                Gravity.BOTTOM
            )
        }
    }
    
    suspend fun onSendNewGift(spec: GiftSpec, count: Int) {
        // Does nothing until onViewCreated has created giftSender.
        giftSender?.send(spec, count, true)
    }
    
    /**
     * The like request runs inside checkAuthStatus, and its Boolean result picks the toast.
     */
    suspend fun likeClick() {
        checkAuthStatus(activity, 41) {
            // A false result means the like was withdrawn.
            val result = viewModel.like()
            result.onDataAsync { ok: Boolean ->
                if (ok) {
                    showToastRes(context, R.string.user_info_like_success)
                } else {
                    showToastRes(context, R.string.undo_follow)
                }
            }
        }
    }
    
    suspend fun helloClick(uid: Long) {
        checkAuthStatus(activity, 40) {
            // Stops quietly if the fragment has detached by the time the auth check runs. Location
            // is requested without a dialog, and whatever the callback delivers, null included,
            // goes to HelloLocationCoroutine in a newly launched coroutine.
            val context = context ?: return@checkAuthStatus
            LocationRequester.requestLocation(
                context,
                getString(R.string.permission_location_match),
                showDialog = false
            ) { location: Location? ->
                launchCoroutine {
                    HelloLocationCoroutine(this@UserPage, uid, location).run()
                }
            }
        }
    }
    
    suspend fun chatClick(uid: Long) {
        checkAuthStatus(activity, 33) {
            router.openChat(uid)
        }
    }
    
    /**
     * With skipTypeSelect the given isVideo is used. Otherwise the call-type page is awaited, and
     * a null result ends the flow before any auth check or request.
     */
    suspend fun onCallClick(uid: Long, skipTypeSelect: Boolean, isVideo: Boolean) {
        // 未指定通话类型时先让用户选择
        val finalIsVideo = if (skipTypeSelect) {
            isVideo
        } else {
            router.awaitUriPageResult("callTypeSelect") as Boolean? ?: return
        }
        
        checkAuthStatus(activity, if (finalIsVideo) 19 else 18) {
            CallClickCoroutine(this, uid, finalIsVideo).run()
        }
    }
    
    suspend fun wxExchangeClick(uid: Long) {
        // The analytics event is launched in its own coroutine, so it does not wait for the auth
        // check below and does not depend on its outcome.
        launch {
            WxExchangeCoroutine(uid).run()
        }
        checkAuthStatus(activity, 25) {
            val result = ApiRepository.requestChat(ChatRequest(uid, true))
            if (result is ApiResult.Failure) {
                result.failure.showDefault()
            }
            // Unlike CallClickCoroutine, a returned chat here only opens the chat screen, and a
            // response without a chat does nothing.
            result.onDataAsync { data ->
                val chat = data.chat
                if (chat != null) {
                    ChatLauncher.open(router, chat)
                }
            }
        }
    }
    
    // ============================================================
    // Lifecycle
    // ============================================================
    
    override fun onResume() {
        super.onResume()
        // If the bar was collapsed, the toolbar is shown at alpha 0 and the app bar is collapsed
        // again without animation.
        if (expandState == AppBarState.COLLAPSED) {
            (findViewByIdCached(R.id.toolbar) as MaterialToolbar?)?.let {
                it.visibility = View.VISIBLE
                it.alpha = 0f
            }
            (findViewByIdCached(R.id.appBarLayout) as AppBarLayout?)?.setExpanded(false, false)
        }
    }
    
    override fun onPause() {
        // Voice playback stops and the play status icon resets before super.onPause. The gift
        // sender is paused in a launched coroutine, which may finish after this method returns.
        VoicePlayer.stop()
        (findViewByIdCached(R.id.playStatusIcon) as ImageView?)
            ?.setImageResource(R.drawable.bg_play_status_icon_selector_play_status_icon)
        launchCoroutine {
            giftSender?.pause()
        }
        super.onPause()
    }
    
    override fun onStop() {
        // pollJob is created only in onViewCreated, so once cancelled here the free call polling
        // does not restart on a plain return to this page.
        findViewByIdCached(R.id.freeCallView)?.fadeOut()
        pollJob?.cancel()
        pollJob = null
        super.onStop()
    }
    
    override fun onDestroyView() {
        // The mediator is detached, the pager adapter dropped and the ad animation stopped while
        // views are still reachable through the cache. The cache is cleared after super, so a
        // recreated view never gets views from the old hierarchy.
        tabMediator?.detach()
        tabMediator = null
        (findViewByIdCached(R.id.contentViewPager) as ViewPager2?)?.adapter = null
        adAnimation?.stop()
        adAnimation = null
        super.onDestroyView()
        clearViewCache()
    }
    
    override fun onBackPressed() {
        // Dismisses any open more popup, then pops back and hands backResult to the router.
        morePopup?.dismiss()
        router.popBack(this, backResult)
    }
    
    /**
     * Clears the map but keeps it, so findViewByIdCached reuses it for the next view.
     */
    override fun clearViewCache() {
        viewCache?.clear()
    }
    
    // ============================================================
    // 工具方法
    // ============================================================
    
    fun openGallery(photos: List<PhotoInfo>, index: Int) {
        // Both lists keep one entry per photo in the same order, so index still points at the
        // tapped photo. A null original becomes an empty string, while null thumbnails stay null.
        val urls = ArrayList<String>()
        urls.addAll(photos.map { it.original ?: "" })
        val thumbnails = ArrayList<String?>()
        thumbnails.addAll(photos.map { it.thumbnail })
        router.openUriPage(
            "gallery",
            mapOf(
                "urls" to urls,
                "thumbnails" to thumbnails,
                "index" to index,
                "userId" to userInfo.id
            )
        )
    }
}
