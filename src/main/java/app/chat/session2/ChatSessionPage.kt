/*
 * Runs a one-to-one chat screen on top of Chat2MsgListUI. It parses the conversation from the
 * "chat" argument and wires the header, input bar, gift controls and lock mask to views fetched
 * through a lazily filled id-to-view cache. It reacts to view-model LiveData for peer state,
 * notices, new messages and lock changes. onViewCreated and reload run the same setup order: gift
 * controls, session, message load, lock state, then the chat-state task. Timer and lock coroutine
 * jobs are kept in fields so that onDestroyView, onBackClick and onDestroyMain can cancel them.
 */
package app.chat.session2

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Space
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import app.chat.R
import app.login.LoginManager
import app.chat.image.ImageCompressor
import app.chat.menu.MoreMenuPopup
import app.chat.menu.ReportHelper
import app.chat.request.requestChatUnlock
import app.chat.session2.list.MessageListFragment
import app.chat.viewmodel.UserViewModel
import app.util.AppUtils
import app.util.display.DisplayUtils
import app.util.viewLifecycleOwnerOrNull
import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.button.MaterialButton
import com.talnomex.android.widget.DoubleHitView
import app.config.AppConfigHolder
import core.base.router.SendSameGiftHandler
import core.base.ui.DeviceUtils
import app.chat.session.ChatUtils
import core.chat.page.base.Chat2MsgListUI
import app.chat.session.call.MatchConfig
import core.env.BuildFlags
import app.net.ApiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pb.Conversation.Chat
import pb.Conversation.ChatLockInfo
import pb.Conversation.ChatLockNecessity
import pb.Conversation.ChatMessage
import pb.Conversation.ChatMessageType

/**
 * The page registers itself as the MessageListFragment callback in onAttachFragment, and resends
 * gifts through SendSameGiftHandler.
 */
class ChatSessionPage : Chat2MsgListUI(), SendSameGiftHandler, MessageListFragment.Callback {

    /**
     * Set in onViewCreated. The new-message observer there compares each message's sendTime,
     * converted from seconds to milliseconds, against this value, so messages sent before the page
     * opened cause no reply-state change and no gift effect.
     */
    private var enterTime: Long = 0L

    /**
     * Top and bottom insets both come from the same DeviceUtils.insetSize call. requireContext
     * throws if the fragment is not attached.
     */
    override fun getTopInset(): Int {
        return DeviceUtils.insetSize(
            requireContext()
        )
    }

    override fun getBottomInset(): Int {
        return DeviceUtils.insetSize(
            requireContext()
        )
    }

    override fun getLayoutId(): Int {
        return 2131558597
    }

    /**
     * The title is the display name of the session's user, formatted by AppUtils.displayName.
     */
    override fun Chat.getTitle(): String {
        return AppUtils.displayName(session.user)
    }


    /**
     * Cleared when a message from the other side arrives. While it is true, applyLockInfo leaves
     * the wait-for-reply label as it is for lock types other than CLN_HIBack.
     */
    private var waitingForReply = false

    /**
     * Has two modes. With triggerLastGift it only opens the gift modal, passing user info, chat id
     * and the "Session" panel type. Otherwise it resends the gift carried by chatMessage inside a
     * coroutine.
     */
    override fun continueSendSameGift(
        chatMessage: ChatMessage,
        triggerLastGift: Boolean
    ) {
        if (triggerLastGift) {
            ChatUtils.openModal(
                router(),
                "giftModal",
                bundleOf(
                    "userInfo" to ChatUtils.toUserInfo(session().user),
                    "chat_id" to getChat().chatId,
                    "panel_type" to "Session"
                ))
            return
        }
        launchWithContext {
            // Only gift messages carry a gift payload, so any other type stops here without
            // sending.
            if (chatMessage.type != ChatMessageType.CMT_Gift) return@launchWithContext

            val detail = chatMessage.content.gift

            // A gift id that is unknown to the config returns null, and the resend is dropped
            // silently.
            val spec = AppConfigHolder.findGift(detail.giftId) ?: return@launchWithContext

            val userId = ChatUtils.otherUser(chatMessage).userId

            // The gift count must be positive. For example, giftNum 3 sends three gifts, while 0
            // stops here.
            val count = chatMessage.content.gift.giftNum.toInt()

            if (count <= 0) return@launchWithContext

            val router2 = router()

            // The router is captured before the suspending call, and the chat id comes from the
            // message itself, not from the page arguments.
            val ret = sendGift(userId, spec, count, chatMessage.chatId, 0L, router = router2, context = this, callback = SendGiftCallback)
            // Only a Success result shows the toast and refreshes the account. Other results show
            // nothing from this method.
            if (ret is ApiResult.Success) {
                AppUtils.toast(
                    this@ChatSessionPage.context,
                    getString(
                        R.string.send_gift_success,
                        spec.title
                    )
                )
                Log.i("Gift", "Send Gift ${spec.id} success!!")
                LoginManager.refreshAccount()
            }
        }
    }

    /**
     * Observers are bound to the view lifecycle. If no view lifecycle owner exists yet, nothing is
     * observed. The busy icon is updated only for host accounts.
     */
    override fun initObservers() {
        viewLifecycleOwnerOrNull?.let {
            chatViewModel().peerState.observe(it, PeerStateObserver)
            chatViewModel().sessionNotice.observe(it, SessionNoticeObserver)
            chatViewModel().busy.observe(it) { busy ->
                if (LoginManager.isHost()) {
                    (findViewCached(R.id.busyState) as ImageView).isVisible = busy
                }
            }
        }
    }

    /**
     * Clearing lockJob lets applyLockInfo start a fresh lock timer after the view is recreated.
     * cancelFreeCallTimer looks up a view, so it runs before the cache is cleared. The cache is
     * cleared last so that views from the destroyed hierarchy are not reused.
     */
    override fun onDestroyView() {
        lockJob?.cancel()
        lockJob = null
        cancelFreeCallTimer()
        panelSwitchHelper = null
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.markPage("DEPRECATED", true)
    }


    /**
     * Created on first lookup and emptied in onDestroyView. A missing id is stored as null, but
     * null counts as a miss, so that id is searched again on every call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns null when the id is not cached and the fragment has no view. Callers that use a hard
     * cast instead of as? require the id to exist in the current layout.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var v: View? = viewCache!![id]

        if (v == null) {
            val root = view ?: return null
            v = root.findViewById(id)
            viewCache!![id] = v
        }

        return v
    }

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance.
     */
    val viewModel by activityViewModels<UserViewModel>()

    /**
     * Built in onViewCreated with its send, sent and error actions. Before that it is null, and
     * the pause call in onPause is skipped.
     */
    private var sessionController: GiftSendHandler? = null

    /**
     * Registers the panel height measurer and the content scroll measurer that the panel switch
     * helper uses when opening and closing input panels.
     */
    override fun com.effective.android.panel.PanelSwitchHelper.Builder.panelBuilderConfig() {
        addPanelHeightMeasurer(PanelFeatureConfigurer)
        addContentScrollMeasurer {
            getScrollDistance(PanelShowHandler(this@ChatSessionPage))
            getScrollViewId(PanelHideHandler)
        }
    }

    /**
     * If the parent lookup throws, the chat id is read from the "chat" argument instead.
     */
    override fun currentChatId(): Long {
        return try {
            super.currentChatId()
        } catch (e: Exception) {
            getChat().chatId
        }
    }

    /**
     * Stops the free-call countdown and hides its view before the parent handles the back click.
     */
    override fun onBackClick(v: View) {
        cancelFreeCallTimer()
        super.onBackClick(v)
    }

    /**
     * Only MessageListFragment children get this page as their callback. Other child fragments are
     * left untouched.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        (childFragment as? MessageListFragment)?.apply {
            callback = this@ChatSessionPage
        }
    }

    /**
     * Reports the pause to the conversation view model first, then pauses the gift send handler in
     * a coroutine.
     */
    override fun onPause() {
        super.onPause()
        conversationViewModel.onSessionPaused(currentChatId())

        launchWithContext {
            sessionController?.pause()
        }
    }

    /**
     * The send click listener ignores repeat clicks within 500 ms. The method returns early if the
     * view is missing or is not a MaterialButton.
     */
    override fun initSendButton() {
        val sendMessage = findViewCached(R.id.sendMessage) as? MaterialButton ?: return
        sendMessage.setOnClickListener(SendMessageClickListener(sendMessage, true, target = sendMessage, delayMs = 500L, this))
    }

    /**
     * The last lock state seen by initLockState. It is used to detect a change from unlocked to
     * locked.
     */
    private var lockInfo: ChatLockInfo? = null

    private var moreMenuPopup: PopupWindow? = null

    /**
     * Re-parses the protobuf bytes on every call, so each caller gets its own Chat object.
     * requireArguments throws when no arguments were set.
     */
    fun getChat(): Chat {
        return Chat.parseFrom(requireArguments().getByteArray("chat"))
    }

    override fun getChatArgument(): Any {
        return getChat()
    }

    /**
     * The lazy block is evaluated once, on the first observe. Later reloads observe this same
     * mapped LiveData.
     */
    private val lockInfoLiveData by lazy<LiveData<ChatLockInfo?>> {
        chatViewModel().chat.map(LockInfoTransform())
    }

    /**
     * Free-call countdown job. It is started in onViewCreated and cancelled by
     * cancelFreeCallTimer.
     */
    private var durationJob: Job? = null

    /**
     * Lock countdown job. applyLockInfo starts it only when no active job exists.
     */
    private var lockJob: Job? = null

    /**
     * Returns without effect if the fragment is detached. The popup drops down 8 dp left of and 4
     * dp below the more button. Each call creates a new popup and overwrites the reference that
     * onDestroyMain dismisses.
     */
    fun showMoreMenu() {
        val context = context ?: return
        moreMenuPopup = MoreMenuPopup().create(context, false, MoreMenuItems, MoreMenuClickListener(this)).also {
            it.showAsDropDown(
                findViewCached(R.id.more) as MaterialButton,
                -DisplayUtils.dp(8),
                DisplayUtils.dp(4),
                Gravity.BOTTOM
            )
        }
    }

    /**
     * Disables all five input controls. The as? casts let controls missing from the layout be
     * skipped.
     */
    private fun disableInputs() {
        (findViewCached(R.id.inputContainer) as? LinearLayout)?.isEnabled = false
        (findViewCached(R.id.sendEmoji) as? ImageView)?.isEnabled = false
        (findViewCached(R.id.sendMessage) as? MaterialButton)?.isEnabled = false
        (findViewCached(R.id.editMessage) as? EditText)?.isEnabled = false
        (findViewCached(R.id.quickReply) as? ImageView)?.isEnabled = false
    }

    /**
     * Cancelling a null or finished job does nothing, so repeated calls only hide the duration
     * view again.
     */
    fun cancelFreeCallTimer() {
        durationJob?.cancel()

        (findViewCached(R.id.freeCallDurationView))
            ?.let { it.isVisible = false }
    }

    /**
     * Mirrors disableInputs for the same five controls.
     */
    fun enableInputs() {
        (findViewCached(R.id.inputContainer) as? LinearLayout)?.isEnabled = true
        (findViewCached(R.id.sendEmoji) as? ImageView)?.isEnabled = true
        (findViewCached(R.id.sendMessage) as? MaterialButton)?.isEnabled = true
        (findViewCached(R.id.editMessage) as? EditText)?.isEnabled = true
        (findViewCached(R.id.quickReply) as? ImageView)?.isEnabled = true
    }

    /**
     * Dismisses the popup and stops the countdown before the parent's teardown runs.
     */
    override fun onDestroyMain() {
        moreMenuPopup?.dismiss()
        cancelFreeCallTimer()
        super.onDestroyMain()
    }

    /**
     * Simulates a tap on the floating gift button, so its debounced listener runs the usual gift
     * flow.
     */
    override fun performGiftClick() {
        (findViewCached(R.id.floatGiftButton) as? Button)?.performClick()
    }

    /**
     * Shows the send button only while the text is non-empty, and toggles it only when its state
     * differs. For example, typing the first character shows it, and deleting back to length 0
     * hides it. A null Editable counts as empty.
     */
    override fun updateSendButton(edit: Editable?) {
        checkSendButton()
        val len = edit?.length ?: 0
        if (len == 0) {
            if ((findViewCached(R.id.sendMessage) as? MaterialButton)?.isVisible == true) {
                (findViewCached(R.id.sendMessage) as? MaterialButton)?.let { it.isGone = true }
            }
        } else {
            if ((findViewCached(R.id.sendMessage) as? MaterialButton)?.isGone == true) {
                (findViewCached(R.id.sendMessage) as? MaterialButton)?.let { it.isVisible = true }
            }
        }
    }

    /**
     * Sets debounced listeners on the gift button and the double-hit button. It also starts the
     * shake loop and gives the effect container a no-op listener. That listener makes the
     * container clickable, so taps on it are consumed.
     */
    private fun initGift() {
        (findViewCached(R.id.floatGiftButton) as? Button)?.let {
            it.setOnClickListener(GiftButtonClickListener(it, true, it, delayMs = 500L, this))
        }

        // shake the gift button every other second while the page stays resumed
        launchWithContext {
            // The condition is checked only at the top of each two-second cycle. Once the page is
            // no longer resumed, the loop ends and restarts only when initGift runs again.
            while (this@ChatSessionPage.isActive && isResumed) {
                delay(1000L)
                (findViewCached(R.id.floatGiftButton) as? Button)?.let {
                    YoYo.with(Techniques.Tada).duration(1000L).playOn(
                        it)
                }
                delay(1000L)
            }
        }

        (findViewCached(R.id.giftEffectContainer) as FrameLayout).setOnClickListener(NoOpClickListener)

        (findViewCached(R.id.doubleHitFab) as? DoubleHitView)?.let {
            it.setOnClickListener(LastGiftClickListener(it, true, it, delayMs = 500L, this))
        }
    }

    /**
     * Runs the setup order that reload repeats. This method additionally creates the gift send
     * handler, starts the free-call timer and records enterTime.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        initGift()

        // Each action gets the page, so its send, sent and error callbacks can reach the page's
        // views.
        sessionController = GiftSendHandler().apply {
            onSend = GiftSendAction(this@ChatSessionPage)
            onSent = GiftSentAction(this@ChatSessionPage)
            onError = GiftErrorAction(this@ChatSessionPage)
        }

        initSession()

        launchWithContext(MessageLoadTask(this))

        initLockState()

        launchWithContext(ChatStateTask(this))

        // The countdown runs only with a positive free duration, outside review mode, and when
        // free calls are enabled. launchWhenResumed suspends the task while the page is not
        // resumed.
        if (LoginManager.freeCallDuration() > 0 && !AppConfigHolder.isReview() && LoginManager.isFreeCallEnabled()) {
            durationJob = lifecycleScope.launchWhenResumed(FreeCallTimerTask(this))
        }

        // Recorded after setup. The observer below compares against it.
        enterTime = System.currentTimeMillis()

        viewLifecycleOwnerOrNull?.let {
            chatViewModel().newMessage.observe(it) { rcvMsg ->
                if (rcvMsg.sendTime * 1000L >= enterTime) {
                    if (!rcvMsg.isMe) {
                        waitingForReply = false
                        (findViewCached(R.id.waitForReply) as TextView).visibility = View.GONE
                    }
                    // Gift effects play for gift messages in both directions, because isMe is not
                    // checked here.
                    if (rcvMsg.type == ChatMessageType.CMT_Gift) {
                        val giftId = rcvMsg.content.gift.giftId
                        val giftNum = rcvMsg.content.gift.giftNum
                        // An empty gift id or a gift missing from the config plays no effect.
                        if (!giftId.isNullOrEmpty()) {
                            val spec = AppConfigHolder.findGift(giftId)
                            if (spec != null) {
                                launchWithContext(GiftEffectTask(this, spec, giftNum, rcvMsg))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Always reports the back press as handled. While the session's lock info exists and is
     * locked, the page stays open. Otherwise exitPage runs.
     */
    override fun handleBackPressed(): Boolean {
        if (session().hasLockInfo()) {
            val info = session().lockInfo
            if (info.lock) {
                return true
            }
        }
        exitPage()
        return true
    }

    /**
     * Starts with the input panel closed and inputs disabled. It then applies the session's lock
     * state and observes later changes.
     */
    private fun initLockState() {
        closeInputPanel()
        disableInputs()

        // When the field is unset, protobuf returns the default instance, whose lock flag is
        // false.
        val info = session().lockInfo
        applyLockInfo(info)

        // The field stays null when the session has no lock info. A later lock then cannot count
        // as an unlocked-to-locked change.
        lockInfo = if (session().hasLockInfo()) session().lockInfo else null

        viewLifecycleOwnerOrNull?.let {
            lockInfoLiveData.observe(it) { info ->
                if (info != null) {

                    applyLockInfo(info)

                    val previous = lockInfo
                    // VipLockTask runs only on a change from a known unlocked state to locked with
                    // type CLN_VIP. For example, previous.lock false and info.lock true with
                    // CLN_VIP launches it. A null previous value does not.
                    if (previous != null && !previous.lock && info.lock
                            && info.type == ChatLockNecessity.CLN_VIP) {
                        launchWithContext(VipLockTask(this))
                    }
                    lockInfo = info
                }
            }
        }
    }

    /**
     * A null or empty compression result shows the failure toast and sends nothing. Otherwise the
     * compressed path goes to the view model with ImageSelectCallback.
     */
    override suspend fun onImageSelected(
        context: Context,
        path: String
    ) {
        val compressed = ImageCompressor.compress(context, path)
        if (compressed.isNullOrEmpty()) {
            AppUtils.toast(
                context,
                context.getString(R.string.compressed_image_failed))
            return
        }
        chatViewModel().sendImage(context, compressed, ImageSelectCallback(this))
    }


    /**
     * Fills the header after the parent binds the chat. It loads the avatar circle-cropped with a
     * 2 dp border in the accent color, and sets the name, VIP tag and status text. The status text
     * is hidden when empty.
     */
    override fun onChatBound(session: Chat) {
        super.onChatBound(session)
        val userInfo = ChatUtils.toUserInfo(session().user)
        (findViewCached(R.id.titleAvatar) as? ImageView)?.let {
            it.setOnClickListener(TitleAvatarClickListener(it, true, it, clickInterval = 500L, this, userInfo))
        }
        Glide.with(findViewCached(R.id.titleAvatar) as ImageView).load(session.user.avatarUrl)
            .transform(jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation(DisplayUtils.dp(2), DeviceUtils.accentColor((findViewCached(R.id.titleAvatar) as ImageView).context)))
            .into(findViewCached(R.id.titleAvatar) as ImageView)

        (findViewCached(R.id.title) as TextView).text = userInfo.displayName()
        (findViewCached(R.id.vipTag) as ImageView).isVisible = userInfo.isVip
        val state = AppUtils.stateText(userInfo)
        (findViewCached(R.id.state) as TextView).apply {
            text = state
            isVisible = state.isNotEmpty()
        }
        (findViewCached(R.id.more) as? MaterialButton)?.let {
            it.setOnClickListener(MoreClickListener(it, true, it, clickInterval = 500L, this))
        }
    }

    /**
     * distinctUntilChanged keeps repeated equal match or call states from re-running the
     * observers.
     */
    override fun initChatActions(session: Chat) {
        super.initChatActions(session)
        (findViewCached(R.id.callFab) as? Button)?.let {
            it.setOnClickListener(CallFabClickListener(it, true, it, clickInterval = 500L, this))
        }

        viewLifecycleOwnerOrNull?.let {
            MatchConfig.matchState.distinctUntilChanged().observe(it, MatchDataObserver(this))
            // the call button shows while a call can be placed
            imkit.call.CallManager.callState.distinctUntilChanged().observe(it, CallFabObserver(this))
        }

        // The photo button resets the input panel, then opens the image picker. The selected image
        // is handed to PhotoSendTask through launchSafely.
        val sendPhoto = findViewCached(R.id.sendPhoto) as ImageView
        sendPhoto.setOnClickListener(View.OnClickListener {
            // The panel helper's resetState() runs before the picker opens. Nothing happens if the helper
            // is already null.
            panelSwitchHelper?.resetState()
            AppUtils.pickImage(router(), context) {
                AppUtils.launchSafely(this@ChatSessionPage, block = PhotoSendTask(this@ChatSessionPage, this))
            }
        })

        (findViewCached(R.id.wxFab) as? Button)?.let {
            it.setOnClickListener(WxFabClickListener(it, true, it, clickInterval = 500L))
        }

        // In review mode the wxFab button is hidden, along with the exWeChat and quickReply
        // buttons and their spacers below.
        val reviewVersion = AppConfigHolder.isReview()
        if (reviewVersion) {
            (findViewCached(R.id.wxFab) as Button).visibility = View.GONE
        }

        launchWithContext(WxConfigTask(this))

        (findViewCached(R.id.exWeChat) as? ImageView)?.let {
            it.setOnClickListener(ExWeChatClickListener(it, true, it, clickInterval = 500L))
        }

        val isReview: Boolean = AppConfigHolder.isReview()
        (findViewCached(R.id.exWeChat) as ImageView).isVisible = !isReview
        (findViewCached(R.id.exWeChatSpace) as Space).isVisible = !isReview

        (findViewCached(R.id.exLocation) as ImageView).isVisible = false
        (findViewCached(R.id.exLocationSpace) as Space).isVisible = false
        (findViewCached(R.id.exLocation) as? ImageView)?.let {
            it.setOnClickListener(ExLocationClickListener(it, true, it, clickInterval = 500L))
        }

        (findViewCached(R.id.quickReply) as ImageView).isVisible = !isReview
        (findViewCached(R.id.quickReplySpace) as Space).isVisible = !isReview
        (findViewCached(R.id.quickReply) as? ImageView)?.let {
            it.setOnClickListener(QuickReplyClickListener(it, true, it, clickInterval = 500L, this))
        }
    }

    /**
     * Maps the more-menu ids. 1 reports the user once the unlock check passes. 2 and 3 call
     * changeRelation with false and true. 4 edits the remark. Any other id does nothing.
     */
    suspend fun onPopWindowClick(pid: Int) {
        val remarkOrNickname = AppUtils.displayName(session().user)
        val userId = session().user.userId
        when (pid) {
            1 -> {
                AppUtils.runAfterUnlock(activity, 38, block = {
                    ReportHelper.report(router(), remarkOrNickname, userId)
                })
            }
            2 -> {
                AppUtils.changeRelation(router(), false, userId, remarkOrNickname)
            }
            3 -> {
                AppUtils.changeRelation(router(), true, userId, remarkOrNickname)
            }
            4 -> {
                val userInfo = session.user
                val bundle = bundleOf(
                    "set_to_user_id" to userInfo.userId,
                    "current_user_remark" to (userInfo.comment ?: "")
                )
                // Only a non-null remark shows the toast and replaces the header title. A
                // cancelled edit leaves the title unchanged.
                ChatUtils.openModalWithCallback(router(), "modifyUserRemark", bundle, onComplete = {
                    it?.let { remark ->
                        AppUtils.toastRes(context, 2131886715)
                        (findViewCached(R.id.title) as? TextView)?.text = remark
                    }
                })
            }
        }
    }

    /**
     * Does nothing unless the fragment is added, resumed and has a view. When called earlier, the
     * inputs keep whatever state they already had.
     */
    private fun applyLockInfo(info: ChatLockInfo) {
        if (!(isAdded && isResumed && view != null)) return

        (findViewCached(R.id.inputContainer) as LinearLayout).visibility = View.VISIBLE

        val maskLayout = findViewCached(R.id.freeChatMask) as FrameLayout

        // A locked chat closes the panel, disables the inputs and shows the mask. An unlocked chat
        // re-enables the inputs and hides the mask.
        if (info.lock) {
            closeInputPanel()
            disableInputs()

            maskLayout.visibility = View.VISIBLE
        } else {
            enableInputs()

            maskLayout.visibility = View.GONE
        }

        // Starts a lock timer only if none is active, so repeated locked updates do not stack
        // timers. An unlock does not cancel the timer here.
        if (info.lock) {
            if (lockJob?.isActive != true) {
                lockJob = launch(block = LockTimerTask(this))
            }
        }

        // CLN_HIBack always shows the wait label. Other types hide it only while no reply is
        // awaited.
        if (info.type == ChatLockNecessity.CLN_HIBack) {
            (findViewCached(R.id.waitForReply) as TextView).visibility = View.VISIBLE
        } else {
            if (!waitingForReply) {
                (findViewCached(R.id.waitForReply) as TextView).visibility = View.GONE
            }
        }

        (findViewCached(R.id.freeChatMaskBgBlur) as ImageView).apply {
            setOnClickListener {
                val tag = AppUtils.logTag(this@ChatSessionPage)
                if (BuildFlags.debug) Log.d(tag, "blur view clicked")
            }
        }

        (findViewCached(R.id.freeChatMaskTip) as MaterialButton).apply {
            text = if (!AppConfigHolder.isReview()
                    && !LoginManager.isHost()) getString(
                2131886980
            ) else getString(
                2131887121)
        }
        (findViewCached(R.id.freeChatMaskTip) as? MaterialButton)?.let {
            // The listener is replaced on every call, so it always holds the most recently applied
            // lock info.
            it.setOnClickListener(FreeChatMaskClickListener(it, true, it, delayMs = 500L, this, info))
        }
        (findViewCached(R.id.freeChatMask) as? FrameLayout)?.let {
            it.setOnClickListener(MaskLayoutClickListener(it, true, it, delayMs = 500L))
        }
    }

    /**
     * A Failure result shows the error. onSuccess runs UnlockFreeChatCoroutine only for a
     * successful result.
     */
    suspend fun unlockFreeChat(context: Context, chatLockInfo: ChatLockInfo) {
        val r = requestChatUnlock(
            chatLockInfo, context, router(), session().user.userId)
        if (r is ApiResult.Failure) {
            AppUtils.showError(r.error)
        }
        r.onSuccess(
            UnlockFreeChatCoroutine(this))
    }

    /**
     * Re-reads the chat and rebuilds the message list, the view-model binding and the same init
     * sequence as onViewCreated. It does not reset enterTime and does not start the free-call
     * timer.
     */
    override fun reload() {
        session = getChat()

        initMessageList(requireContext())

        viewLifecycleOwnerOrNull?.let {
            chatViewModel().bind(it, session(), manualNoticeEnabled())
        }

        // The fragment tagged "messageList", if any, is removed inside a single transaction.
        childFragmentManager.commit {
            childFragmentManager.findFragmentByTag("messageList")?.let { remove(it) }
        }

        initChatActions(session)

        initGift()

        initSession()

        launchWithContext(MessageLoadTask(this))

        initLockState()

        launchWithContext(ChatStateTask(this))

        viewLifecycleOwnerOrNull?.let {
            // This observer has no enterTime filter and plays no gift effects. It only clears the
            // wait-for-reply state.
            chatViewModel().newMessage.observe(it) { rcvMsg ->
                if (!rcvMsg.isMe) {
                    waitingForReply = false
                    (findViewCached(R.id.waitForReply) as TextView).visibility = View.GONE
                }

            }

        }

        refreshSession(session())

        onChatBound(session())

        // History loading is the last step, so it runs after the header and chat actions have been
        // rebound.
        chatViewModel().loadHistory(session(), RefreshRouteCoroutine(this))
    }
}
