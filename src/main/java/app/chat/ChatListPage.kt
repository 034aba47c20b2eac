/*
 * Shows the conversation list page: the chat list fed by the shared ChatViewModel, a row of top
 * menu shortcuts with badge counts, floating buttons and a quick-charge entry chosen by login
 * state, gender and device class, and a broadcast strip on some devices. onViewCreated wires all
 * of this once per view, and every view lookup goes through findCachedView, whose cache is emptied
 * at the end of onDestroyView. onShow and onHide set isInThisPage; onResume and incoming LED
 * broadcasts check it before starting the broadcast view and replaying the SVGA animations kept in
 * svgaViews. The chat action dialog (pin, unpin, delete) runs as suspend calls that reload the
 * list when the server call succeeds.
 */
package app.chat

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.core.ChatTopItem
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.features.session.chat.ChatListController
import com.talnomex.android.widget.FloatFabView
import com.talnomex.android.widget.broadcast.BroadcastListView
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import app.router.Router2
import pb.Conversation
import pb.Default
import pb.Group
import app.AppResourceIds
import app.home.PageEventListener
import app.layout.OdinLayoutConfig
import app.login.SessionUtils
import app.net.ApiResult
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import lib.core.page.nav.event.PageLifecycleListener.ChatListVisibilityListener

class ChatListPage : NavigationPage(), PageEventListener, ChatListVisibilityListener {
    /**
     * Builds the list controller with press and long-press handlers that hold this page;
     * onDestroyView sets both back to null so the controller stops calling into a page whose view
     * is gone.
     */
    override fun createChatController(context: Context): ChatListController {
        return ChatListController(context).also {
            it.setOnItemPressed(ChatItemPressedHandler(this))
            it.setOnItemLongPressed(ChatItemClickHandler(this))
        }
    }

    /**
     * Scoped to the activity, so every fragment of the same activity that asks for ChatViewModel
     * gets the same instance and the same chats and heartBeat data.
     */
    private val viewModelLazy: Lazy<ChatViewModel> = activityViewModels()

    /**
     * SVGA views to replay on show or resume and to stop on view destroy, keyed by view id;
     * putting a second view with the same id replaces the first.
     */
    @JvmField
    val svgaViews: SparseArray<SVGAImageView> = SparseArray()

    private fun getChatViewModel(): ChatViewModel = viewModelLazy.value

    /**
     * Last list received from the view model; being a fragment field, it outlives a destroyed
     * view, so a recreated view can be filled before the observer fires.
     */
    var chats: List<Conversation.Chat>? = null
    /**
     * Both flags record what onViewCreated made visible; hideFloatViews and showFloatViews read
     * them so a button left hidden is never animated back in.
     */
    var fabVisible = false
    var quickMatchVisible = false
    /**
     * The running fade animation of the quick match button, kept so the next fade can stop it
     * first.
     */
    var fabAnimation: YoYo.YoYoString? = null

    /**
     * Defines the layout resource for this fragment.
     */
    override val layoutId: Int = 2131558529

    /**
     * 管理 [BroadcastListView] 适配器的可选实例。
     */
    var broadcastAdapter: BroadcastAdapter? = null

    private var isInThisPage = false

    /**
     * Stops the broadcast view when the fragment pauses; onResume starts it again only if the page
     * is still the shown one.
     */
    override fun onPause() {
        super.onPause()
        findCachedView<BroadcastListView>(AppResourceIds.broadcastView)?.stop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Pull-to-refresh and load-more are both turned off here.
        ensureRefreshConfig {
            setEnableLoadMore(false)
            setEnableRefresh(false)
        }
        configureRecycler {
            addOnScrollListener(ScrollStateListener(ChatListHolder(this@ChatListPage)))
        }
        // Each new list replaces the controller's data and toggles the empty state; an empty list
        // shows it, a non-empty one hides it.
        getChatViewModel().chats.observe(
            viewLifecycleOwner
        ) {
            chats = it
            (configureChatController() as ChatListController).setData(chats)
            showEmptyState(it.isEmpty())
        }
        (configureChatController() as ChatListController).setData(chats)
        // Logged in: the floating button is hidden on low-end devices or for users who aren't
        // male, shown otherwise. Logged out: the quick match button is shown unless the device is
        // low-end, and the female user container is hidden in both cases.
        if (SessionUtils.isLogin()) {
            if (DeviceUtils.isLowEnd() || !SessionUtils.isMale()) {
                findCachedView<FloatFabView>(AppResourceIds.fabView)!!.apply {
                    visibility = View.GONE
                    fabVisible = false // 如果隐藏，记得更新状态
                }
            } else {
                findCachedView<FloatFabView>(AppResourceIds.fabView)!!.apply {
                    visibility = View.VISIBLE
                    fabVisible = true // 如果显示，记得更新状态
                }
                // Only reached when the floating button is shown, so the header items are updated
                // just in that case.
                OdinLayoutConfig.withHeaderItems { FloatFabHeaderUpdater(this).invoke(it) }
            }
            // The quick-charge container is visible only for logged-in users who aren't male on
            // devices that aren't low-end; every other branch hides it.
            if (DeviceUtils.isLowEnd()) {
                findCachedView<FrameLayout>(AppResourceIds.quickChargeVipContainer)!!.apply {
                    visibility = View.GONE
                }
            } else {
                if (SessionUtils.isLogin()) {
                    if (!SessionUtils.isMale()) {
                        findCachedView<FrameLayout>(AppResourceIds.quickChargeVipContainer)!!.apply {
                            visibility = View.VISIBLE
                        }
                        (findCachedView<SVGAImageView>(AppResourceIds.quickChargeVipTag) as? SVGAImageView)?.let {
                            GiftSvgaLoader.load(
                                view = it,
                                assetName = "vip_packet_effect.svga",
                            )
                        }
                        findCachedView<SVGAImageView>(AppResourceIds.quickChargeVipTag)?.apply {
                            // Registering the tag here lets onShow and onResume replay its
                            // animation and onDestroyView stop it.
                            svgaViews.put(id, this)
                        }
                        findCachedView<View>(AppResourceIds.quickChargeVipTag)?.let {
                            it.setOnClickListener(
                                QuickChargeVipFabClickListener(
                                    it, true, it, 500L, this
                                )
                            )
                        }
                        findCachedView<ImageView>(AppResourceIds.closeVipChargeTag)?.let {
                            it.setOnClickListener(
                                QuickChargeVipClickListener(it, true, it, 500L, this)
                            )
                        }
                    } else {
                        findCachedView<FrameLayout>(AppResourceIds.quickChargeVipContainer)!!.apply {
                            visibility = View.GONE
                        }
                    }
                } else {
                    findCachedView<FrameLayout>(AppResourceIds.quickChargeVipContainer)!!.apply {
                        visibility = View.GONE
                    }
                }
            }
        } else {
            if (DeviceUtils.isLowEnd()) {
                findCachedView<LinearLayout>(AppResourceIds.quickMatchFabView)!!.apply {
                    visibility = View.GONE
                    quickMatchVisible = false
                }
                findCachedView<View>(AppResourceIds.femaleUserContainer)!!.apply {
                    visibility = View.GONE
                }
            } else {
                // The flag is set before the view lookup and again inside apply; with either write
                // the button counts as visible to hideFloatViews and showFloatViews.
                quickMatchVisible = true
                findCachedView<View>(AppResourceIds.femaleUserContainer)!!.apply {
                    visibility = View.GONE
                }
                findCachedView<LinearLayout>(AppResourceIds.quickMatchFabView)!!.apply {
                    visibility = View.VISIBLE
                    quickMatchVisible = true
                }
                findCachedView<View>(AppResourceIds.quickMatchFabView)?.let {
                    it.setOnClickListener(
                        WomanFabClickListener(
                            it, true, it, 500L, this
                        )
                    )
                }
            }
        }

        // The broadcast stub is inflated only for users who aren't female (as on the match page) on devices that aren't low-end;
        // elsewhere broadcastAdapter stays null and the broadcast code paths do nothing.
        if (!DeviceUtils.isLowEnd() && !SessionUtils.isFemale()) {
            val broadcastViewStub =
                requireView().findViewById<ViewStub>(AppResourceIds.broadcastViewStub)
            // A ViewStub can be inflated only once, which fits here because this runs once per
            // created view.
            val loadedView = broadcastViewStub.inflate()
            val flowerDance = loadedView.findViewById<SVGAImageView>(R.id.flowerDance)
            flowerDance?.let {
                GiftSvgaLoader.load(
                    view = it,
                    assetName = "flower_dance.svga",
                )
                // Added to svgaViews so its animation follows the page's show, resume and destroy
                // calls like the quick-charge tag.
                svgaViews.put(it.id, it)
            }

            // Both the refresh action and the countdown updater are bound to the same broadcast
            // list view, which then receives this adapter below.
            broadcastAdapter = BroadcastAdapter().apply {
                refreshAction = BroadcastRefreshAction(findCachedView<BroadcastListView>(AppResourceIds.broadcastView)!!)
                countdownUpdater = BroadcastCountdownUpdater(findCachedView<BroadcastListView>(AppResourceIds.broadcastView)!!)
                valueSupplier = DefaultValueSupplier.INSTANCE
                keyWordsClick = KeyWordsSearchHandler(this@ChatListPage)
            }
            findCachedView<BroadcastListView>(AppResourceIds.broadcastView)?.apply {
                setAdapter(broadcastAdapter)
                setNoticeBlock(BroadcastNoticeHandler(this))
                setOnNoDataBlock(BroadcastNoDataHandler(this))
            }
        }
        // Loads the chats once when the view is created; the empty callback ignores any failure.
        launchInScope {
            getChatViewModel().requestWithDefaults(true) { }
        }
        // Null hides the container and leaves its children as they were; an empty list hides it
        // and, below, clears it; a non-empty list shows it and rebuilds it.
        OdinLayoutConfig.chatTopItems.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                findCachedView<View>(AppResourceIds.chatTopMenusContainer)!!.visibility = View.GONE
            } else {
                findCachedView<View>(AppResourceIds.chatTopMenusContainer)!!.visibility = View.VISIBLE
            }
            if (it != null) {
                // Every emission rebuilds the row from scratch, so a repeated emission never adds
                // duplicate menu items.
                findCachedView<LinearLayout>(AppResourceIds.chatTopMenusContainer)!!.removeAllViews()
                it.forEach { item: ChatTopItem ->
                    val view = LayoutInflater.from(requireContext()).inflate(
                        2131558637,
                        findCachedView<LinearLayout>(AppResourceIds.chatTopMenusContainer),
                        false
                    )
                    val icon = view.findViewById<ImageView>(R.id.icon)
                    val count = view.findViewById<TextView>(R.id.count)
                    val point = view.findViewById<TextView>(R.id.point)
                    val title = view.findViewById<TextView>(R.id.title)
                    load(icon).load(item.icon).into(icon)
                    point.visibility = View.GONE
                    title.text = item.title
                    // Passes "#000000" as the fallback colour for the item's title colour string.
                    title.setTextColor(AppUtils.parseColorOr(item.titleColor, "#000000"))
                    view.setOnClickListener(ChatItemClickListener(view, true, view, 500L, item, this))
                    // The item key becomes the view tag, which findTopMenuView uses to find the
                    // badge for keys such as "notice".
                    view.tag = item.key
                    // Weight 1 with full width and height makes every menu item take an equal
                    // share of the row; margins are 4 dp at the sides and 8 dp at top and bottom.
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1f
                    )
                    val margin4 =
                        DensityUtils.dpToPx(4f)
                    val margin8 = DensityUtils.dpToPx(8f)
                    layoutParams.setMargins(
                        margin4,
                        margin8,
                        margin4,
                        margin8
                    )
                    view.layoutParams = layoutParams
                    findCachedView<LinearLayout>(AppResourceIds.chatTopMenusContainer)!!.addView(view)
                }
            }
        }
        // A null heartbeat turns every count into 0, which hides all five badges.
        getChatViewModel().heartBeat.observe(viewLifecycleOwner) { heartBeat ->
            val newNoticeTotal = heartBeat?.noticeNum ?: 0L
            val newLikeTotal = heartBeat?.newLikeTotal ?: 0L
            val newFeedLikeTotal = heartBeat?.newFeedLikeTotal ?: 0L
            val newRallaLiaTotal = heartBeat?.newRallaLiaTotal ?: 0L
            val newVisitorTotal = heartBeat?.newVisitorTotal ?: 0L
            // Badges are set on whatever menu views exist at the time; a key with no matching menu
            // item gives null, which setBadgeCount ignores.
            setBadgeCount(findTopMenuView("notice"), newNoticeTotal.toInt())
            setBadgeCount(findTopMenuView("wholikeme"), newLikeTotal.toInt())
            setBadgeCount(findTopMenuView("feedsThumbup"), newFeedLikeTotal.toInt())
            setBadgeCount(findTopMenuView("newUserOnline"), newRallaLiaTotal.toInt())
            setBadgeCount(findTopMenuView("minetia"), newVisitorTotal.toInt())
        }
    }

    // 滚动时隐藏悬浮按钮
    fun hideFloatViews() {
        // The floating button hides and shows through its own calls, while the quick match button
        // fades out and in to the right over 200 ms.
        if (fabVisible) {
            findCachedView<FloatFabView>(AppResourceIds.fabView)?.hide()
        }
        if (quickMatchVisible) {
            // Stops the previous fade first so a fade-out and a fade-in never run on the button
            // together.
            fabAnimation?.stop()
            findCachedView<LinearLayout>(AppResourceIds.quickMatchFabView)?.let {
                fabAnimation = YoYo.with(Techniques.FadeOutRight)
                    .onEnd(QuickMatchHideCallback(it))
                    .repeat(0)
                    .duration(200L)
                    .playOn(it)
            }
        }
    }

    // 滚动结束后重新显示悬浮按钮
    fun showFloatViews() {
        if (fabVisible) {
            findCachedView<FloatFabView>(AppResourceIds.fabView)?.show()
        }
        if (quickMatchVisible) {
            fabAnimation?.stop()
            findCachedView<LinearLayout>(AppResourceIds.quickMatchFabView)?.let {
                fabAnimation = YoYo.with(Techniques.FadeInRight)
                    .onStart(QuickMatchShowCallback(it))
                    .repeat(0)
                    .duration(200L)
                    .playOn(it)
            }
        }
    }

    /**
     * Example: 150 shows "99+", 5 shows "5", and 0 or a negative count hides the view and resets
     * its text to "0". A null view makes every branch a no-op.
     */
    fun setBadgeCount(view: TextView?, count: Int) {
        if (count > 99) {
            view?.isVisible = true
            view?.text = "99+"
        } else if (count > 0) {
            view?.isVisible = true
            view?.text = count.toString()
        } else {
            view?.isVisible = false
            view?.text = "0"
        }
    }

    /**
     * Finds the menu item tagged with the given key in the top row and returns its count view; it
     * returns null when the row or the item is missing.
     */
    fun findTopMenuView(tag: String): TextView? {
        val menuView = findCachedView<LinearLayout>(AppResourceIds.chatTopMenusContainer)?.findViewWithTag<View>(tag)
        return menuView?.findViewById(R.id.count)
    }

    /**
     * Marks the page as the shown one; broadcasting and SVGA playback start only if the fragment
     * is also visible to the user.
     */
    override fun onShow() {
        log("onShow ->")
        isInThisPage = true
        if (isVisibleToUser()) {
            doBroadcastStart()
            for (i in 0 until svgaViews.size()) {
                val svgaImageView = svgaViews.valueAt(i)
                svgaImageView.let {
                    GiftSvgaLoader.play(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        log("${hashCode()} onResume isInThisPage -> $isInThisPage")
        (activity as MainActivity).addListener(this)
        // Resume restarts broadcasting and animations only when the page was shown before, so a
        // hidden page stays quiet after returning from the background.
        if (isInThisPage) {
            doBroadcastStart()
            for (i in 0 until svgaViews.size()) {
                val svgaImageView = svgaViews.valueAt(i)
                svgaImageView.let {
                    GiftSvgaLoader.play(it)
                }
            }
        }
    }

    override fun onLedBroadcast(broadcast: Default.LedBroadcastMessage) {
        // No adapter means the broadcast stub was never inflated, so the broadcast is ignored.
        if (broadcastAdapter == null) {
            return
        }
        log("${hashCode()} onBroadcast come isInThisPage -> $isInThisPage")
        if (isVisibleToUser()
            && isInThisPage
        ) {
            doBroadcastStart()
        }
    }

    private fun doBroadcastStart() {
        launchInScope {
            // The conditions are checked again inside the coroutine because visibility,
            // isInThisPage or the adapter may change between launch and run.
            if (isVisibleToUser() && isInThisPage && broadcastAdapter != null) {
                findCachedView<BroadcastListView>(AppResourceIds.broadcastView)?.start()
            }
        }
    }

    override fun onPartyBroadcast(broadcast: Group.PartyBroadcast) {

    }

    override fun onHide() {
        log("onHide ->")
        // Cleared before stopping so later broadcasts and resumes don't restart the broadcast view
        // while the page is hidden.
        isInThisPage = false
        findCachedView<BroadcastListView>(AppResourceIds.broadcastView)?.stop()
    }

    override fun onDestroyView() {
        log("${hashCode()} onDestroyView")
        (activity as MainActivity).removeListener(this)
        findCachedView<BroadcastListView>(AppResourceIds.broadcastView)?.stop()
        for (i in 0 until svgaViews.size()) {
            val svgaImageView: SVGAImageView? = svgaViews.valueAt(i)
            svgaImageView?.let {
                it.stopAnimation()
            }
        }
        // Emptied so the next onViewCreated registers only the views of the new layout.
        svgaViews.clear()
        fabAnimation?.stop()
        fabAnimation = null
        val controller = configureChatController() as ChatListController
        controller.setOnItemLongPressed(null)
        controller.setOnItemPressed(null)
        super.onDestroyView()
        // Runs after super.onDestroyView so a recreated view never gets views from the old layout
        // out of the cache.
        clearViewCache()
    }


    override fun createRefreshHeader(): RefreshHeader = AppUtils.createClassicsHeader(requireContext())

    override fun createRefreshFooter(): RefreshFooter = ClassicsFooter(requireContext())

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The delay passed to finishRefresh is 1000 ms minus the elapsed time, so a load taking
        // 300 ms keeps the header for another 700 ms.
        val start = System.currentTimeMillis()
        getChatViewModel().requestWithDefaults(true) { failure ->
            failure?.showFailureDefault()
            (refreshLayout as SmartRefreshLayout).finishRefresh(
                (1000 - (System.currentTimeMillis() - start)).toInt(),
                true,
                false
            )
        }
    }

    // 添加一个map来存储已查询过的view
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 优化的view查找方法
     * @param viewId view的id
     * @return 找到的view，如果未找到返回null
     */
    override fun <T : View> findCachedView(viewId: Int): T? {
        // The map is created on first use and stays after clearViewCache; only its entries are
        // dropped.
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // 先从缓存中查找
        var cachedView = viewCache!![viewId]
        // A null entry, whether never looked up or cached as not found, triggers a fresh
        // findViewById; before the fragment has a view the method returns null without caching.
        if (cachedView == null) {
            val view = view ?: return null
            cachedView = view.findViewById(viewId)
            viewCache!![viewId] = cachedView
        }
        // The cast is unchecked, so a wrong type shows up only where the caller uses the result.
        return cachedView as T?
    }

    // 在Fragment销毁时释放缓存
    override fun clearViewCache() {
        viewCache?.clear()
    }

    suspend fun setTop(data: Conversation.Chat): ApiResult<Unit> {
        val code = request { token: String ->
            ChatTopApi.get().setTop(token, data.chatId)
        }
        // The list is loaded again only on success; the result goes back either way so the caller
        // can show the matching message.
        if (code is ApiSuccess) {
            getChatViewModel().requestWithDefaults(true) { }
        }
        return code
    }

    /**
     * Works like setTop, sending the cancel call for the chat's id and reloading the list only on
     * success.
     */
    suspend fun cancelTop(data: Conversation.Chat): ApiResult<Unit> {
        val code = request { token: String ->
            ChatTopApi.get().cancelTop(token, data.chatId)
        }
        if (code is ApiSuccess) {
            getChatViewModel().requestWithDefaults(true) { }
        }
        return code
    }

    suspend fun handleChatAction(data: Conversation.Chat) {
        // The dialog gets !data.isTop so it can offer pinning for an unpinned chat and unpinning
        // for a pinned one.
        val input = awaitDialogResult(
            getNavigator(),
            "chatAction",
            dialog = ChatActionDialog(data, !data.isTop)
        )
        // 1 pins, 2 unpins, 3 asks to delete; any other result, null included, does nothing.
        when (input) {
            1 -> {
                when (val code = setTop(data)) {
                    is ApiSuccess -> {
                        showToastDefault("置顶成功")
                    }

                    is ApiError -> code.failure.showFailureDefault()
                }
            }
            2 -> {
                when (val code = cancelTop(data)) {
                    is ApiSuccess -> {
                        showToastDefault("取消置顶")
                    }

                    is ApiError -> code.failure.showFailureDefault()
                }
            }
            3 -> {
                delay(100)
                val confirmed = ConfirmDialog.await(
                    title = getString(2131886186),
                    content = "是否要删除此聊天",
                    showCancel = true,
                    cancelable = true,
                    canceledOnTouchOutside = false,
                    confirmText = getString(2131886401),
                    cancelText = getString(2131886309)
                )
                // A null answer from the confirm dialog counts as not confirmed.
                if (confirmed ?: false) {
                    getChatViewModel().deleteChat(
                        data.chatId,
                        onFailure = DeleteChatErrorHandler(),
                        onSuccess = DeleteChatSuccessHandler(this)
                    )
                }
            }
        }
    }



    /**
     * Kept as a second name for handleChatAction.
     */
    suspend fun showLongPressedDialog(data: Conversation.Chat) = handleChatAction(data)

    /** Runs [task] in the page's scope (the list's Java handlers start their work here). */
    fun getStrictModeState(task: suspend CoroutineScope.() -> Unit) = launchInScope(task)
    fun launchCoroutine(task: suspend CoroutineScope.() -> Unit) = launchInScope(task)
    fun launch(task: suspend CoroutineScope.() -> Unit) = launchInScope(task)

    companion object {
        /** The page's router, for the Java handlers. */
        @JvmStatic
        fun repositoryOf(page: ChatListPage): Router2 = page.router

        // Returns the same router as repositoryOf.
        @JvmStatic
        fun getPresenter(page: ChatListPage): Router2 = page.router

        // The scroll listener's calls: hide the floating buttons while the list moves, show them when it stops.
        @JvmStatic
        fun showFabs(page: ChatListPage) = page.showFloatViews()

        @JvmStatic
        fun hideFabs(page: ChatListPage) = page.hideFloatViews()
    }
}

/** [page]'s router, as the list's actions ask for it. */
fun ChatListPage.repositoryOf(page: ChatListPage): Router2 = page.router
