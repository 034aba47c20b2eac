/*
 * Runs one chat conversation screen: it hosts the message list fragment, the input bar, a blurred
 * avatar background, gift sending and replay, calls, and a "free chat" mask that blocks input
 * while the chat is locked. Setup happens in onViewCreated and is partly repeated in onResume.
 * onSessionReady wires the toolbar and floating buttons once the session exists. Lock state
 * arrives from the chat view model's LiveData and drives setupFreeChatMask. Incoming messages
 * reach the page through a listener registered with the message service, which must be removed in
 * onDestroyView. Views are looked up through a per-page cache that is cleared when the view is
 * destroyed.
 */
package app.chat.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.button.MaterialButton
import com.talnomex.android.widget.DoubleHitView

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import app.R
import app.login.LoginManager
import app.api.SendGiftRequest
import app.api.UnlockChatRequest
import app.core.ChatCallbacks
import app.main.UserViewModel
import app.media.GlideApp
import app.media.ImageCompressor
import app.picker.ImagePickerConfig
import app.popup.MorePopupBuilder
import app.popup.openUserReport
import app.util.OnClick
import app.util.awHide
import app.util.awShow
import app.util.displayName
import app.util.findAgoraPermission
import app.util.isSentBySelf
import app.util.launchSafely
import app.util.logTag
import app.util.pickImage
import app.util.safeApiCall
import app.util.showBlockConfirm
import app.util.showErrorToast
import app.util.showToast
import app.util.showToastRes
import app.util.stateText
import app.util.targetUser
import imkit.call.CallManager
import imkit.core.ServiceLocator
import imkit.ext.debugName
import imkit.ext.toUserInfo
import pub.fury.im.model.type.LockType
import pub.fury.im.model.type.MessageType
import imkit.page.ChatSessionPageBase
import app.config.AppConfigHolder as PlatformConfig
import app.config.AppConfig2 as LogConfig
import app.router.Router2 as Router
import platform.nav.SessionCallbacks
import app.net.ApiResult
import platform.ui.getCurrentSoftInputHeight
import ui.util.Density
import pb.Conversation
import pub.fury.im.domain.entity.EChat
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.LockInfo
import java.util.HashMap

/**
 * The chat is read from the "chat" argument. Both openChat and createFragment use that same key,
 * so a page opened another way needs it set.
 */
class Chat2SessionPage : ChatSessionPageBase<EChat>(), ChatMsgListFragment.MsgListListener, SessionCallbacks {

    override val layoutId: Int = 2131558597

    val viewModel: UserViewModel by activityViewModels()

    var chatCallbacks: ChatCallbacks? = null
    /**
     * Set true elsewhere while a sent message awaits an answer. A message from the other side
     * resets it, and while it is true setupFreeChatMask leaves the wait-for-reply label showing.
     */
    var replyPending = false
    /**
     * The lock state seen last. The lock observer compares each new value with it to detect a
     * change from unlocked to VIP-locked.
     */
    var lastLockInfo: LockInfo? = null
    /**
     * Kept so that openPanel can dismiss the "more" popup before a panel opens.
     */
    var popupWindow: PopupWindow? = null
    /**
     * The free-chat timer. setupFreeChatMask only starts a new one when this is null or no longer
     * active, so one runs at a time.
     */
    var freeChatJob: Job? = null
    /**
     * The newest gift message in this chat from either side. The double-hit button resends it.
     */
    var lastGiftMessage: EMessage? = null
    /**
     * Started in onViewCreated and cancelled by stopFreeCallTimer on back, on panel open and on
     * view destruction.
     */
    var freeCallTimerJob: Job? = null
    /**
     * Holds the lock LiveData that initLockObserver observed last, so the next call can detach its
     * observer first.
     */
    private var lockInfoSource: androidx.lifecycle.LiveData<LockInfo?>? = null

    override fun getPanelHeight(): Int {
        return this.requireContext().getCurrentSoftInputHeight()
    }

    override fun getPanelMaxHeight(): Int {
        return this.requireContext().getCurrentSoftInputHeight()
    }

    /**
     * Puts the session into the list fragment's arguments under "chat", keeping any arguments it
     * already had.
     */
    override fun createFragment(session: EChat): Fragment {
        val frag = ChatMsgListFragment()
        val args = frag.arguments ?: Bundle()
        args.putParcelable("chat", session)
        frag.arguments = args
        return frag
    }

    override fun EChat.getTitle(): String {
        return currentSession.user().displayName()
    }

    override val sessionArgument: EChat
        get() = chatOf

    var viewCache: HashMap<Int, View>? = null
    /**
     * Returns the view for id, caching it on first find. A null result is not cached, so a view
     * that appears later is still found. The cache must be cleared when the view is destroyed, or
     * it would hand out views from the old hierarchy.
     */
    @Suppress("CONFLICTING_OVERLOADS")
    @JvmName("findCachedViewTyped")
    fun <T : View> findCachedView(id: Int): T? {
        viewCache = viewCache ?: hashMapOf()
        val v = viewCache?.get(id) ?: (view?.findViewById<T>(id))
        if (v != null) viewCache?.put(id, v)
        return v as T?
    }

    /**
     * Throws if the "chat" argument is absent or not an EChat.
     */
    val chatOf: EChat
        get() = requireArguments().getParcelable<Parcelable>("chat")!! as EChat

    /**
     * Teardown runs in this order: stop the timer jobs, unhook the call callbacks, then remove the
     * message listener. The listener touches cached views, so it must not fire after the view is
     * gone. The cache is cleared only after super, so base teardown can still use cached views.
     */
    override fun onDestroyView() {
        freeChatJob?.cancel()
        freeChatJob = null
        chatCallbacks?.onFinish = null
        chatCallbacks?.onUpdate = null
        chatCallbacks?.onStart = null
        chatCallbacks = null
        ServiceLocator.messageService().removeMessageListener(messageListener)

        stopFreeCallTimer()
        panelHelper = null
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Disables every input control. It only changes isEnabled; visibility is set by
     * setupFreeChatMask.
     */
    fun disableInput() {
        findCachedView<LinearLayout>(R.id.inputContainer)?.isEnabled = false
        findCachedView<ImageView>(R.id.sendEmoji)?.isEnabled = false
        getSendButton()?.isEnabled = false
        findCachedView<EditText>(R.id.editMessage)?.isEnabled = false
        findCachedView<ImageView>(R.id.quickReply)?.isEnabled = false
    }

    fun enableInput() {
        findCachedView<LinearLayout>(R.id.inputContainer)?.isEnabled = true
        findCachedView<ImageView>(R.id.sendEmoji)?.isEnabled = true
        getSendButton()?.isEnabled = true
        findCachedView<EditText>(R.id.editMessage)?.isEnabled = true
        findCachedView<ImageView>(R.id.quickReply)?.isEnabled = true
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onBackPressed(back: View) {
        stopFreeCallTimer()
        super.onBackPressed(back)
    }

    /**
     * On leaving the screen, messages received while it showed are marked read, running async work
     * stops, and the chat callbacks stop in a task.
     */
    override fun onPause() {
        super.onPause()
        // what came while the chat showed is read too
        imkit.IMSdk.conversations().markRead(chatId)
        stopAsyncJob()
        launchTask {
            chatCallbacks?.stop()
        }
    }

    /**
     * Cancels the free call timer and hides its duration view.
     */
    fun stopFreeCallTimer() {
        // Hides the duration view immediately. Cancelling the job alone would leave the last value
        // shown.
        freeCallTimerJob?.cancel()
        findCachedView<View>(R.id.freeCallDurationView)?.awShow(false)
    }

    /**
     * Only the message list fragment gets this page as its listener; any other fragment is
     * ignored.
     */
    override fun onPushFragment(fragment: Fragment) {
        (fragment as? ChatMsgListFragment)?.listener = this
    }

    override fun com.effective.android.panel.PanelSwitchHelper.Builder.panelBuilderConfig() {
        addPanelHeightMeasurer {
            getPanelTriggerId(PanelKeyboardActions.onShow)
            getTargetPanelDefaultHeight(PanelKeyboardActions.onHide)
        }
        addContentScrollMeasurer(object : (com.effective.android.panel.interfaces.ContentScrollMeasurerBuilder) -> Unit {
            override fun invoke(listener: com.effective.android.panel.interfaces.ContentScrollMeasurerBuilder) {
                listener.getScrollDistance(PanelShowAction(this))
                listener.getScrollViewId(PanelHideAction.instance)
            }
        })
    }

    /**
     * Reuses the gift button's click handler, so "done" opens the same gift modal.
     */
    override fun onDone() {
        findCachedView<Button>(R.id.floatGiftButton)?.performClick()
    }

    /**
     * Visibility only changes between VISIBLE and GONE. Example: text "" hides a VISIBLE button;
     * text "a" shows a GONE button; an INVISIBLE button is left as is in both cases.
     */
    override fun onTextChanged(editable: Editable?) {
        //停止正在输入
        stopTyping()
        //输入框为空时隐藏发送按钮
        if ((editable?.length ?: 0) == 0) {
            val button = getSendButton()
            if (button != null && button.visibility == View.VISIBLE) getSendButton()?.awHide(true)
        } else {
            val button = getSendButton()
            if (button != null && button.visibility == View.GONE) getSendButton()?.awShow(true)
        }
    }

    /**
     * When z1 is true, the gift modal opens for this chat's user instead of resending. Otherwise
     * the gift from message i is sent again with the same count and the same receiver.
     */
    override fun continueSendSameGift(i: EMessage, z1: Boolean) {
        if (z1) {
            router.showModal(
                "giftModal",
                bundleOf(
                    "userInfo" to session.user().toUserInfo(),
                    "chat_id" to chatOf.id,
                    "panel_type" to "Session"
                )
            )
            return
        }
        launchTask {
            val context = this
            val msg = i
            // The resend stops quietly if the message is not a gift, if its gift id has no spec in
            // the app config, or if its count is 0 or below.
            if (msg.type != MessageType.Gift) return@launchTask
            val msgGift = msg.content().gift
            val giftSpec = PlatformConfig.findGift(msgGift.giftId) ?: return@launchTask
            val receiverId = i.targetUser().id
            val giftNum = i.content().gift.giftNum.toInt()
            if (giftNum <= 0) return@launchTask
            val result = safeApiCall(
                SendGiftRequest(
                    receiverId, giftSpec, giftNum, i.chatId, 0L, null,
                    router, context, { _: Int -> }, null
                )
            )
            // Only a success produces feedback: a toast naming the gift, a log line, and a refresh
            // of the login data. Failures make no toast here.
            if (result is ApiResult.Success<*>) {
                val text = context.getString(2131887024, giftSpec.title)
                showToast(this@Chat2SessionPage.context, text)
                Log.i("Gift", "Send Gift ${giftSpec.id} success!!")
                LoginManager.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        initGift()
        launchTask(StartupTask(null))
        initLockObserver()
        launchTask(ObserveSessionTask(this, null))
        initToolbar(session)
    }

    override fun getSendButton(): View? {
        return findCachedView<MaterialButton>(R.id.sendMessage)
    }

    /**
     * Unlocks the free chat for the given lock.
     */
    suspend fun unlockFreeChat(context: Context, info: LockInfo) {
        // Rebuilds the lock (locked flag, message, type value) as the protocol message the unlock
        // request expects.
        val ci = Conversation.ChatLockInfo.newBuilder()
            .setLock(info.locked)
            .setMsg(info.msg)
            .setTypeValue(info.type.value)
            .build()
        val result = safeApiCall(UnlockChatRequest(ci, context, router, session.user().id, null))
        if (result is ApiResult.Failure) {
            showErrorToast(result.error)
        }
        // After a successful unlock, the local conversation is unlocked, the mask is hidden and
        // input is re-enabled. The user data is then refreshed only if the fragment is still
        // attached, since the activity view model needs a host.
        result.onSuccess {
            imkit.IMSdk.conversations().unlock(chatId)
            findCachedView<FrameLayout>(R.id.freeChatMask)?.visibility = View.GONE
            enableInput()
            setChatUnlocked(true)
            if (isAdded) {
                viewModel.refresh()
            }
        }
    }

    /**
     * The more popup and the free-call timer view are cleared before the panel takes the space.
     */
    override fun openPanel() {
        popupWindow?.dismiss()
        stopFreeCallTimer()
        super.openPanel()
    }

    override fun onSessionLoaded(): Any? {
        return chatOf
    }

    fun initGift() {
        // Clicks on the gift button are throttled with a 500 ms window, and each opens the gift
        // modal for this session's user.
        findCachedView<Button>(R.id.floatGiftButton)?.OnClick(true, 500L) {
            router.showModal(
                "giftModal",
                bundleOf(
                    "userInfo" to session.user().toUserInfo(),
                    "chat_id" to session.id,
                    "panel_type" to "Session"
                )
            )
        }

        //轮询 播放礼物按钮动画
        launchTask {
            // Each loop takes about 3 s: wait 1 s, play a 1 s Tada on the gift button, wait 1 s.
            // The condition is checked only at the top of each loop, so the loop ends on the first
            // pass after the page stops being resumed. onResume starts it again.
            while (this@Chat2SessionPage.isActive && isResumed) {
                delay(1000)
                if (findCachedView<Button>(R.id.floatGiftButton) != null) {
                    YoYo.with(Techniques.Tada)
                        .duration(1000L)
                        .playOn(findCachedView<Button>(R.id.floatGiftButton))
                }
                delay(1000)
            }
        }

        // consume clicks on the gift effect layer
        findCachedView<FrameLayout>(R.id.giftEffectContainer)!!.setOnClickListener {
        }
        // Resends the newest gift. A gift whose source is "items" opens the gift modal instead,
        // through continueSendSameGift.
        findCachedView<DoubleHitView>(R.id.doubleHitFab)?.OnClick(true, 500L) {
            lastGiftMessage?.let { message ->
                if (LogConfig.debug) {
                    Log.d("OKIM/CHAT2/GIFT", "re-send last gift $message")
                }
                val sendBySelf = message.content().gift.source == "items"
                continueSendSameGift(message, sendBySelf)
            }
        }
    }

    /**
     * notify on receive new messages
     */
    val messageListener: (EMessage) -> Unit = object : (EMessage) -> Unit {
        // Messages from other chats are ignored.
        override fun invoke(msg: EMessage) {
            if (msg.chatId == chatId) {
                // a message from the other side
                if (!msg.isSentBySelf()) {
                    replyPending = false
                    findCachedView<TextView>(R.id.waitForReply)?.awHide(true)
                }
                // Gift messages update lastGiftMessage whatever their sender. The effect and the
                // double-hit button run only if the gift id is non-empty and the config knows it.
                if (msg.type == MessageType.Gift) {
                    lastGiftMessage = msg
                    if (LogConfig.debug) {
                        Log.d("OKIM/CHAT2/GIFT", "update last gift message. $msg")
                    }

                    val giftId = msg.content().gift.giftId
                    val giftNum = msg.content().gift.giftNum
                    if (!giftId.isNullOrEmpty()) {
                        val giftSpec = PlatformConfig.findGift(giftId)
                        if (giftSpec != null) {
                            launchTask(GiftEffectTask(this, giftSpec, giftNum, msg, null))
                            // the double-hit button shows this gift, and sends it again on a tap
                            GiftHitViewBinder(this@Chat2SessionPage).invoke(giftSpec, giftNum)
                            DoubleHitFabObserver(this@Chat2SessionPage).invoke(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Setup order: gift button, call callbacks, session load, mark read, startup task, lock
     * observer, session observer. Then come the optional free-call timer, the message listener and
     * the chat LiveData observer tied to the view lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initGift()
        chatCallbacks = ChatCallbacks().also {
            it.onStart = ChatStartCallback(null, this)
            it.onUpdate = ChatUpdateCallback(this)
            it.onFinish = ChatFinishCallback(this)
        }
        onLoadSession()
        // the chat shows: its messages are read
        imkit.IMSdk.conversations().markRead(chatId)
        launchTask(StartupTask(null))
        initLockObserver()
        launchTask(ObserveSessionTask(this, null))

        //显示免费体验定时器
        if (LoginManager.freeCallDuration() > 0 && !PlatformConfig.isAuditMode() && LoginManager.isFreeCallEnabled()) {
            freeCallTimerJob = lifecycleScope.launchWhenResumed(FreeCallTimerTask(this, null))
        }

        // The matching removal is in onDestroyView.
        ServiceLocator.messageService().addMessageListener(messageListener)

        // Each chat update from the chat service goes to onSessionChanged, which refreshes the
        // session and the background.
        ServiceLocator.chatService().chatLiveData(chatOf.id).observe(viewLifecycleOwner, Observer { chat ->
            onSessionChanged(chat)
        })
    }

    override fun isLocked(): Boolean {
        val lockInfo = session.lockInfo
        if (lockInfo != null && lockInfo.locked) {
            return true
        }
        onBackPressedInternal()
        return true
    }

    /**
     * Input starts disabled and the mask is set from the session's current lock. lastLockInfo is
     * seeded before observing, so the first observed value can be compared with it.
     */
    fun initLockObserver() {
        stopAsyncJob()
        disableInput()
        setupFreeChatMask(session.lockInfo)
        lastLockInfo = session.lockInfo

        // viewLifecycleOwner throws while no view exists. In that case no observer is attached.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            val owner: LifecycleOwner? = try {
                viewLifecycleOwner
            } catch (e: IllegalStateException) {
                null
            }
            if (owner != null) {
                // The observer of an earlier call is dropped, so only one fires per change.
                lockInfoSource?.removeObservers(owner)
                // distinctUntilChanged skips a value equal to the previous one, so the mask is not
                // rebuilt for repeats.
                lockInfoSource = chatViewModel.lockInfo.distinctUntilChanged()
                lockInfoSource!!.observe(owner, object : Observer<LockInfo?> {
                    override fun onChanged(info: LockInfo?) {
                        if (LogConfig.verbose) {
                            Log.v("OKIM/CHAT2", "on chat ${currentSession.debugName()} lock info change")
                        }
                        if (info != null) {
                            setupFreeChatMask(info)
                            val lastInfo = lastLockInfo
                            // Example: last {locked=false}, now {locked=true, type=VIP}, so the
                            // VIP snackbar task runs. Last {locked=true}, now {locked=true, VIP},
                            // so nothing runs. A null lastLockInfo also runs nothing.
                            if (lastInfo != null
                                // last time is not locked
                                && !lastInfo.locked
                                // this time is locked
                                && info.locked
                                // vip
                                && info.type == LockType.VIP
                            ) {
                                launchTask(VipLockedTask(this, null))
                            }
                            // Null lock values are ignored and do not replace lastLockInfo.
                            lastLockInfo = info
                        }
                    }
                })
            }
        }
    }

    /**
     * The toolbar shows the user's nickname, verification and VIP icons, and the state text. The
     * state line is hidden when that text is empty. The more button is wired here.
     */
    override fun initToolbar(session: EChat) {
        super.initToolbar(session)
        val info = this.session.user().toUserInfo()
        findCachedView<TextView>(R.id.title)!!.text = info.nickname()
        findCachedView<ImageView>(R.id.humanAuthIcon)!!.visibility =
            if (info.humanVerified) View.VISIBLE else View.GONE
        findCachedView<ImageView>(R.id.realNameAuthIcon)!!.visibility =
            if (info.realNameVerified) View.VISIBLE else View.GONE
        findCachedView<ImageView>(R.id.vipTag)!!.visibility =
            if (info.vip) View.VISIBLE else View.GONE
        val state = info.stateText()
        val stateView = findCachedView<TextView>(R.id.state)!!
        stateView.text = state
        stateView.visibility = if (state.isNotEmpty()) View.VISIBLE else View.GONE
        findCachedView<MaterialButton>(R.id.more)?.OnClick(true, 500L) {
            showMorePopup()
        }
    }

    /**
     * Wires the call, WeChat, extension and quick-reply buttons, each with a 500 ms click window.
     * It observes call state for the view lifecycle, then sets the toolbar and the background.
     */
    override fun onSessionReady(session: EChat) {
        super.onSessionReady(session)
        findCachedView<Button>(R.id.callFab)?.let {
            it.setOnClickListener(CallFabClickListener(it, true, it, 500L, this))
        }
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            val owner: LifecycleOwner? = try {
                viewLifecycleOwner
            } catch (e: IllegalStateException) {
                null
            }
            if (owner != null) {
                CallManager.callState.distinctUntilChanged().observe(owner, CallStateObserver(this))
            }
        }
        initToolbar(session)
        updateBackground(session)
        findCachedView<Button>(R.id.wxFab)?.let {
            it.setOnClickListener(WeChatFabClickListener(it, true, it, 500L, this))
        }
        // The WeChat data loads only outside audit mode and when WeChat is not hidden. Otherwise
        // the WeChat button is hidden.
        if (!PlatformConfig.isAuditMode() && !PlatformConfig.isWeChatHidden()) {
            launchSafely(block = LoadWeChatTask(this, null))
        } else {
            findCachedView<Button>(R.id.wxFab)!!.visibility = View.GONE
        }
        findCachedView<ImageView>(R.id.exWeChat)?.let {
            it.setOnClickListener(ExWeChatClickListener(it, true, it, 500L, this))
        }
        val auditMode = PlatformConfig.isAuditMode()
        findCachedView<ImageView>(R.id.exWeChat)!!.visibility =
            if (!auditMode && !PlatformConfig.isWeChatHidden()) View.VISIBLE else View.GONE
        findCachedView<Space>(R.id.exWeChatSpace)!!.visibility =
            if (!auditMode && !PlatformConfig.isWeChatHidden()) View.VISIBLE else View.GONE
        // The location entry and its spacer are always hidden, though it still gets a click
        // listener.
        findCachedView<ImageView>(R.id.exLocation)!!.visibility = View.GONE
        findCachedView<Space>(R.id.exLocationSpace)!!.visibility = View.GONE
        findCachedView<ImageView>(R.id.exLocation)?.let {
            it.setOnClickListener(ExLocationClickListener(it, true, it, 500L))
        }
        // The quick reply entry and its spacer show only outside audit mode.
        findCachedView<ImageView>(R.id.quickReply)!!.visibility = if (!auditMode) View.VISIBLE else View.GONE
        findCachedView<Space>(R.id.quickReplySpace)!!.visibility = if (!auditMode) View.VISIBLE else View.GONE
        findCachedView<ImageView>(R.id.quickReply)?.let {
            it.setOnClickListener(QuickReplyClickListener(it, true, it, 500L, this))
        }
    }

    /**
     * Does nothing unless the fragment is added, resumed, has a view and info is non-null. A lock
     * change that arrives while paused is applied by initLockObserver on the next resume.
     */
    fun setupFreeChatMask(info: LockInfo?) {
        if (isAdded && isResumed && view != null && info != null) {
            findCachedView<LinearLayout>(R.id.inputContainer)!!.visibility = View.VISIBLE
            val mask = findCachedView<FrameLayout>(R.id.freeChatMask)!!
            var maskVisibility = View.VISIBLE
            // Locked: async work stops, input is disabled and the mask shows. Unlocked: input is
            // enabled and the mask is hidden. The input container itself is always made visible.
            if (info.locked) {
                stopAsyncJob()
                disableInput()
            } else {
                enableInput()
                maskVisibility = View.GONE
            }
            mask.visibility = maskVisibility

            // Starts the free-chat timer while locked, unless one is already active.
            if (info.locked) {
                val job = freeChatJob
                if (job == null || !job.isActive) {
                    freeChatJob = launch(block = FreeChatTimerTask(this, null))
                }
            }

            // A HIBack lock always shows the wait-for-reply label. Other types hide it unless
            // replyPending is set.
            if (info.type == LockType.HIBack) {
                findCachedView<TextView>(R.id.waitForReply)?.awShow(true)
            } else if (!replyPending) {
                findCachedView<TextView>(R.id.waitForReply)?.awHide(true)
            }

            //模糊处理相关
            findCachedView<ImageView>(R.id.freeChatMaskBgBlur)!!.setOnClickListener {
                val tag = logTag()
                if (LogConfig.debug) {
                    Log.d(tag, "blur view clicked")
                }
            }
            //设置文字
            findCachedView<MaterialButton>(R.id.freeChatMaskTip)!!.text =
                if (!PlatformConfig.isAuditMode() && !LoginManager.isVip()) {
                    // The unlock button's text depends on one case: outside audit mode and not VIP
                    // uses one string; audit mode or VIP uses the other.
                    getString(2131886980)
                } else {
                    getString(2131887121)
                }
            //解锁聊天点击事件
            findCachedView<MaterialButton>(R.id.freeChatMaskTip)?.OnClick(true, 500L) { btn ->
                unlockFreeChat(btn.context, info)
            }

            // This click handler is empty on purpose: it consumes taps on the mask so they do not
            // reach the message list below.
            findCachedView<FrameLayout>(R.id.freeChatMask)?.OnClick(true, 500L) {
            }
        }
    }

    override suspend fun onImageSelected(context: Context, path: String) {
        // A null or empty compression result shows a toast and stops. Only the compressed path
        // goes on to the base class.
        val compressed = ImageCompressor.compress(context, path)
        if (compressed.isNullOrEmpty()) {
            val text = context.getString(2131886400)
            showToast(context, text)
            return
        }
        super.onImageSelected(context, compressed)
    }

    override fun openImagePicker() {
        // Resets the panel first, so the keyboard or panel is closed when the picker opens.
        panelHelper?.resetState()
        pickImage(router, context, object : (ImagePickerConfig) -> Unit {
            override fun invoke(config: ImagePickerConfig) {
                this@Chat2SessionPage.launchSafely(block = ImagePickedTask(this, config, null))
            }
        })
    }

    override fun onSessionRefresh(chat: EChat?) {
        super.onSessionRefresh(chat)
        if (chat != null) updateBackground(chat)
    }

    fun onSessionChanged(option: EChat?) {
        // Calls the base refresh directly instead of this class's override, so the background
        // updates once, not twice.
        super.onSessionRefresh(option)
        if (option != null) updateBackground(option)
    }

    fun updateBackground(option: EChat) {
        val imgBg = findCachedView<ImageView>(R.id.messageContentBg)
        if (imgBg != null) {
            // The background is the other user's avatar at half size, centre-cropped and blurred
            // with radius 10 and sampling 5. A quarter-size thumbnail loads first.
            val request = GlideApp.with(this).load(option.user().avatar)
            request.thumbnail(0.25f)
            request.sizeMultiplier(0.5f)
                .transform(CenterCrop(), BlurTransformation(10, 5))
                .into(imgBg)
        }
    }

    suspend fun onPopWindowClick(position: Int) {
        val name = session.user().displayName()
        val userId = session.user().id
        // 1 reports the user after a permission check; 2 and 3 open the block confirmation with
        // false and true; 4 edits the remark. Any other position does nothing.
        when (position) {
            1 -> activity.findAgoraPermission(38) {
                openUserReport(router, name, userId)
            }
            2 -> showBlockConfirm(router, false, userId, name)
            3 -> showBlockConfirm(router, true, userId, name)
            4 -> {
                val user = currentSession.user()
                router.showModalForResult(
                    "modifyUserRemark",
                    bundleOf(
                        "set_to_user_id" to user.id,
                        "current_user_remark" to (user.remark ?: "")
                    ),
                    onResult = { remark: String? ->
                        if (remark != null) {
                            showToastRes(context, 2131886715)
                            findCachedView<TextView>(R.id.title)?.text = remark
                        }
                    }
                )
            }
        }
    }

    /**
     * 显示更多Layout
     */
    private fun showMorePopup() {
        // Does nothing when the fragment is detached.
        val context = context ?: return
        val moreActionCreator = MorePopupBuilder()
        val clickHandler = MorePopupClickHandler(this)
        popupWindow = moreActionCreator.create(context, false, MorePopupItems.instance, clickHandler)

        // Drops the popup below the more button, shifted 8 dp left and 4 dp down.
        popupWindow!!.showAsDropDown(
            findCachedView<MaterialButton>(R.id.more),
            -Density.dp(8),
            Density.dp(4),
            Gravity.BOTTOM
        )
    }

    /**
     * Both call kinds go through the view model's startCall extension below, and differ only in
     * the video flag.
     */
    private fun startVideoCall(context: Context) {
        chatViewModel.startCall(context, true)
    }

    private fun startVoiceCall(context: Context) {
        chatViewModel.startCall(context, false)
    }

    /**
     * The call starts only inside the permission check's callback.
     */
    override fun sendVideoCall(context: Context) {
        launchSafely {
            activity.findAgoraPermission(19) {
                startVideoCall(context)
            }
        }
    }

    //发起语音通话
    override fun sendVoiceCall(context: Context) {
        launchSafely {
            activity.findAgoraPermission(18) {
                startVoiceCall(context)
            }
        }
    }

    /**
     * Falls back to the argument's chat id when the base class throws, for example before its
     * session is set.
     */
    override val chatId: Long
        get() = try {
            super.chatId
        } catch (e: Exception) {
            chatOf.id
        }

    /** The view of [id] in this page, for the Java helpers. */
    fun `_$_findCachedViewById`(id: Int): View? = findCachedView<View>(id)

    /** The holder the input-mask snackbar runs on. */
    class InputMaskHolder(val page: Chat2SessionPage)

    /** Shows the snackbar of a chat that became VIP-locked. */
    inner class VipLockedTask(@Suppress("UNUSED_PARAMETER") owner: Any?, @Suppress("UNUSED_PARAMETER") completion: Any?) :
        suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
        // Runs the input-mask coroutine on a holder for this page.
        override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = InputMaskHolder(this@Chat2SessionPage).inputMaskCoroutine()
    }

    /** Sends the picked photo [config] to this page's chat. */
    inner class ImagePickedTask(@Suppress("UNUSED_PARAMETER") owner: Any?, private val config: app.widget.job.picker.PhotoItem, @Suppress("UNUSED_PARAMETER") completion: Any?) :
        suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
        /**
         * Hands the picked photo to the photo-sending host of this page.
         */
        override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = SendPhotoHost(this@Chat2SessionPage).sendPhoto(config)
    }

    /** Plays the effect of the incoming gift [message] on this page (see the top-level GiftEffectTask). */
    inner class GiftEffectTask(
        @Suppress("UNUSED_PARAMETER") owner: Any?, private val gift: pub.fury.platform.conf.GiftSpec, private val count: Long,
        private val message: EMessage, @Suppress("UNUSED_PARAMETER") completion: Any?,
    ) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
        /**
         * Delegates to the top-level GiftEffectTask with this page as host.
         */
        override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
            app.chat.ui.GiftEffectTask(this@Chat2SessionPage, gift, count, message, null).invoke(scope)
    }

    /** Shows the security tip bar a moment after the page shows. */
    inner class StartupTask(@Suppress("UNUSED_PARAMETER") completion: Any?) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
        /**
         * Runs the report bar coroutine.
         */
        override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = reportBarCoroutine()
    }

    /** The lock state of this page's chat. */
    val imkit.host.viewmodel.chat.ChatViewModel.lockInfo: androidx.lifecycle.LiveData<LockInfo?>
        get() = chatLockInfo(chatOf.id)

    /** Calls the other side of this page's chat: a [video] call or a voice one. */
    fun imkit.host.viewmodel.chat.ChatViewModel.startCall(context: Context, video: Boolean) {
        // Logs only in debug builds, then sends the call message for this page's chat in a safely
        // launched task.
        if (LogConfig.debug) Log.d("OKIM/CHAT2", "start ${if (video) "video" else "voice"} call in ${chatOf.id}")
        launchSafely { app.chat.session.sendCallMessage(this, context, chatOf, app.chat.session.call.MatchConfig::checkCall, true, { _: Any? -> Unit }, video) }
    }

    companion object {
        /**
         * Gives the Java helpers access to the page's router.
         */
        @JvmStatic
        fun getRouter(page: Chat2SessionPage): Router = page.router

        /** The height the open panel or keyboard takes from the page, 0 while none is open. */
        @JvmStatic
        fun getCurrentStatus(page: Chat2SessionPage): Int =
            if (page.panelHelper?.isResetState() == false) page.getPanelHeight() else 0

        /** Shows [error] (a message for the user) as a toast, while the page is attached. */
        @JvmStatic
        fun showError(page: Chat2SessionPage, error: String) {
            // Skips the toast when the page has no context.
            page.context?.let { android.widget.Toast.makeText(it, error, android.widget.Toast.LENGTH_SHORT).show() }
        }

        @JvmStatic
        fun openChat(router: Router, chat: EChat) {
            // Opens the session route, with the chat under the "chat" key that chatOf reads.
            router.navigate(
                "/home@chat/session2", bundleOf(
                    "chat" to chat
                )
            )
        }
    }
}
