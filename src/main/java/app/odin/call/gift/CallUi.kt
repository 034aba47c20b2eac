/*
 * Runs the in-call screen for voice and video calls by overriding BaseCallUi's lifecycle and
 * call-state callbacks. Those callbacks show or hide buttons, avatars, a gift panel and a
 * remote-user background, which is a blurred image or a muted looping video. Each view getter does
 * a fresh findViewById and is null whenever the fragment has no view. onPreviewState starts or
 * releases the background video and feeds CallDurationTracker, while onState drives the caller's
 * bounce prompts and the callee's avatar job. Popups, animations and video are torn down in
 * onCallCleanup, onCallDisconnect and onDestroyView.
 */
package app.odin.call.gift

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.R
import app.chat.call.CallManager
import app.chat.call.ui.BaseCallUi
import app.chat.call.ui.CallState
import app.chat.call.ui.CallStatus
import app.config.AppConfig2 as AppConfig
import app.layout.GlideApp
import app.login.SessionUtils
import app.chat.session2.GiftSendHandler
import app.theme.Theme
import app.util.DensityUtils
import app.util.DeviceUtils
import app.util.callPrice
import app.util.caller
import app.util.goneIf
import app.util.isVideoCall
import app.util.isVoiceCall
import app.util.launchOn
import app.util.localUser
import app.util.remoteUser
import app.util.showPopupWindow
import app.util.visibleIf
import app.video.VideoPlayerFactory
import app.video.VideoPlayerManager
import app.widget.job.GiftMessageAdapter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.talnomex.android.widget.EmptyControlVideo
import com.talnomex.android.widget.party.CachedScrollView
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.EUser
import java.util.concurrent.atomic.AtomicBoolean

class CallUi : BaseCallUi() {
    companion object {
        const val TAG = "TTCallUI"
    }

    override fun theme(): Theme = Theme.Dark

    private val giftViewModel by lazy { callViewModel.obtainGiftViewModel() }
    private var connectStartTime = -1L
    /**
     * Fixed at first access from the call message: 35 when the local user is the caller, 30
     * otherwise, and never recomputed for later calls on the same instance.
     */
    val sizeLazy by lazy { if (getCallMessage().caller == getCallMessage().localUser) 35 else 30 }

    /**
     * Assigned in onViewCreated; onResume reads it, which is only valid because the fragment
     * lifecycle runs onViewCreated before onResume.
     */
    private lateinit var giftAdapter: GiftMessageAdapter
    private var giftHandler: GiftSendHandler? = null
    /**
     * Written by GiftClickListener when the gift modal returns a GiftDialog; a null result keeps
     * the previous value.
     */
    var giftDialog: GiftDialog? = null

    val isVideoCall: Boolean
        get() = getCallMessage().isVideoCall

    val isVoiceCall: Boolean
        get() = getCallMessage().isVoiceCall

    /**
     * These getters search the current view tree on every access, so callers must handle null
     * before the view exists and after onDestroyView.
     */
    val sendGiftScrollView: CachedScrollView?
        get() = view?.findViewById(R.id.giftScrollView)

    private val videoUI: View?
        get() = view?.findViewById(com.talnomex.android.R.id.videoUI)

    private val voiceUI: View?
        get() = view?.findViewById(com.talnomex.android.R.id.voiceUI)

    private val videoInvitedBtns: View?
        get() = view?.findViewById(com.talnomex.android.R.id.videoInvitedBtns)

    private val voiceInvitedBtns: View?
        get() = view?.findViewById(com.talnomex.android.R.id.voiceInvitedBtns)

    private val voiceConnectingBtns: View?
        get() = view?.findViewById(com.talnomex.android.R.id.voiceConnectingBtns)

    private val sendGiftContainer: View?
        get() = view?.findViewById(com.talnomex.android.R.id.sendGiftContainer)

    private val remoteAvatarBgContainer: View?
        get() = view?.findViewById(com.talnomex.android.R.id.remoteAvatarBgContainer)

    private val videoBg: EmptyControlVideo?
        get() = view?.findViewById(com.talnomex.android.R.id.videoBg)

    private val avBg: ImageView?
        get() = view?.findViewById(com.talnomex.android.R.id.avBg)

    private val doubleHitFab: View?
        get() = view?.findViewById(com.talnomex.android.R.id.doubleHitFab)

    private val local: View?
        get() = view?.findViewById(com.talnomex.android.R.id.local)

    override fun getLayoutId(): Int = R.layout.fragment_odin_call

    /**
     * For voice calls, this hides the gift container, picks its label by the remote user's host
     * flag and sets each avatar image's visibility from that user's frameVisible. For video calls,
     * only the remote avatar image is set. Both cases then reload the blurred avatar, replacing
     * any background image shown during preview.
     */
    override fun onCallConnected(remoteUser: EUser, localUser: EUser) {
        super.onCallConnected(remoteUser, localUser)
        if (AppConfig.debug) {
            Log.d(TAG, "setupAvatar-> isVoice -> $isVoiceCall")
        }
        if (isVoiceCall) {
            sendGiftContainer?.visibleIf(false)
            sendGiftContainer
                ?.findViewById<TextView>(R.id.tv_gift)
                ?.text = if (remoteUser.isHost()) {
                    getString(R.string.callUI_voice_3)
                } else {
                    getString(R.string.callUI_voice_2)
                }

            voiceUI?.findViewById<View>(R.id.ll_me_avatar)
                ?.findViewById<ImageView>(R.id.iv_avatar)
                ?.visibleIf(localUser.frameVisible)
            voiceUI?.findViewById<View>(R.id.ll_partner_avatar)
                ?.findViewById<ImageView>(R.id.iv_avatar)
                ?.visibleIf(remoteUser.frameVisible)
        }

        if (isVideoCall) {
            videoUI?.findViewById<ImageView>(R.id.iv_avatar)
                ?.visibleIf(remoteUser.frameVisible)
        }

        // 更新背景头像
        remoteAvatarBgContainer?.let {
            it.visibility = View.VISIBLE
            loadAvatarBackground(remoteUser.avatar)
        }

    }

    override fun onCallTimeUpdate(second: Long) {
        if (isVideoCall) {
            // The label is filled from the message's callPrice through call_duration, not from
            // second; second is only handed on to super.
            videoUI?.findViewById<TextView>(R.id.tv_duration)?.apply {
                visibility = View.VISIBLE
                text = getString(R.string.call_duration, getCallMessage().callPrice)
            }
        }
        super.onCallTimeUpdate(second)
    }

    override fun onCallVoiceInvited() {
        super.onCallVoiceInvited()

        voiceInvitedBtns?.apply {
            val freeCallButtonView = this.findViewById<View>(R.id.tv_watch_live_btn)
            freeCallButtonView?.run {
                showFreeCallPopView(freeCallButtonView)
                // Stopping the old YoYo first keeps repeated voice invites from stacking shake
                // animations on the same button.
                bounceAnimation?.stop()
                // Shake starts after 3000 ms and plays 2000 ms per cycle, repeating 30 times.
                bounceAnimation =
                    YoYo.with(Techniques.Shake)
                        .delay(3000)
                        .repeat(30)
                        .duration(2000)
                        .playOn(freeCallButtonView)
            }
        }
    }

    private var freeCallPopup: PopupWindow? = null
    /**
     * Runs only for male users with at least one free call on non-rooted devices.
     * launchWhenResumed holds the work until the fragment is resumed, then waits 500 ms. It gives
     * up if a popup is already showing or the context is gone. The popup is kept so
     * dismissFreeCallPopup can close it later.
     */
    fun showFreeCallPopView(anchor: View) {
        if (SessionUtils.getFreeCallCount() > 0 && !DeviceUtils.isRoot() && SessionUtils.isMale()) {
            lifecycleScope.launchWhenResumed {
                delay(500)
                if (freeCallPopup?.isShowing == true) {
                    return@launchWhenResumed
                }
                val context = context ?: return@launchWhenResumed
                freeCallPopup = showPopupWindow(
                    context, anchor, R.layout.view_free_call_pop_window, 1, Gravity.TOP,
                    pH = DensityUtils.dp2px(4.toFloat()), outsideTouchable = true
                )
            }
        }
    }

    override fun onCallRinging() {
        super.onCallRinging()
        videoUI?.findViewById<ImageView>(R.id.refuseBtn)?.goneIf(true)
        videoUI?.findViewById<View>(R.id.videoRefuseSpace)?.visibleIf(true)
        videoUI?.findViewById<TextView>(R.id.videoRefuse)?.visibleIf(true)
    }

    /**
     * videoInvitedBtns!! throws if called while the fragment has no view. The refuse control
     * depends on gender: male users get the icon button with a 500 ms click lock, and female users
     * get the text refuse with its spacer.
     */
    override fun onCallInvited() {
        super.onCallInvited()

        videoInvitedBtns!!.findViewById<View>(R.id.btn_call_refuse)?.run {
            showFreeCallPopView(this)
        }

        videoUI?.findViewById<ImageView>(R.id.refuseBtn)?.run {
            setOnClickListener(RefuseClickListener(this, true, this, 500L))
        }
        videoUI?.findViewById<ImageView>(R.id.refuseBtn)?.visibleIf(SessionUtils.isMale())
        videoUI?.findViewById<View>(R.id.videoRefuseSpace)?.visibleIf(SessionUtils.isFemale())
        videoUI?.findViewById<TextView>(R.id.videoRefuse)?.visibleIf(SessionUtils.isFemale())
    }

    override fun onCallEnded() {
        super.onCallEnded()
        videoUI?.findViewById<ImageView>(R.id.refuseBtn)?.goneIf(true)
    }

    override fun onCallCleanup() {
        super.onCallCleanup()

        dismissFreeCallPopup()
        stopBounceAnimations()
        clearAcceptAnimation()
    }

    /**
     * Video calls hide the accept button and gl_btn, which requires a view because of the !!.
     * Voice calls swap the invited buttons for the connecting set. The end button is locked at
     * first, and after 500 ms ClickableResetAction re-enables it with a voice hang-up listener.
     */
    override fun onCallDisconnect() {
        stopBounceAnimations()

        dismissFreeCallPopup()

        if (isVideoCall) {
            videoInvitedBtns!!.findViewById<View>(R.id.btn_call_accept)?.visibleIf(false)
            videoInvitedBtns!!.findViewById<View>(R.id.gl_btn)?.visibleIf(false)
        } else {
            voiceInvitedBtns?.goneIf(true)
            voiceConnectingBtns?.visibleIf(true)
            val view = voiceConnectingBtns?.findViewById<View>(R.id.civ_call_end)
            view?.isClickable = false
            postDelayed(500L, ClickableResetAction(view))
        }
        clearAcceptAnimation()
    }

    /**
     * INIT shows the background container. If the remote user has no background URL, it blurs the
     * avatar. Otherwise it blurs the background URL and starts a muted looping video on it. Any
     * later state with isVideoPlaying set releases the player, hides the container for video calls
     * and falls back to the avatar.
     */
    override fun onPreviewState(state: CallState) {
        super.onPreviewState(state)
        if (AppConfig.debug) {
            Log.d(TAG, "is video playing -> ${isVideoPlaying.get()}  current status -> ${state.data.status}")
        }

        if (state.data.status == CallStatus.INIT) {
            remoteAvatarBgContainer?.let {
                it.visibility = View.VISIBLE

                if (AppConfig.debug) {
                    Log.d(TAG, "setupAvatar-> avatar url -> ${getCallMessage().remoteUser.avatar}")
                }

                // init background
                val videoAvatar = getCallMessage().remoteUser.background
                if (videoAvatar.isNullOrEmpty()) {
                    loadAvatarBackground(getCallMessage().remoteUser.avatar)
                } else {
                    loadAvatarBackground(videoAvatar)
                    try {
                        // Both are process-wide player settings assigned before setUp and
                        // startPlayLogic on videoBg.
                        GSYVideoType.setRenderType(GSYVideoType.TEXTURE)
                        VideoPlayerFactory.playerManager = VideoPlayerManager::class.java
                        videoBg!!.setIsTouchWiget(false)
                        videoBg!!.setUp(videoAvatar, true, "")
                        videoBg!!.isLooping = true
                        videoBg!!.mute = true
                        videoBg!!.setVideoAllCallBack(VideoBgCallback(this))
                        videoBg!!.startPlayLogic()
                    } catch (e: Exception) {
                        loadAvatarBackground(getCallMessage().remoteUser.avatar)
                        launchOn {
                            videoPlayErrorReport(videoAvatar)
                        }
                    }
                }
            }
            // Only female users see the local preview view at INIT.
            local?.visibleIf(SessionUtils.isFemale())
        } else if (isVideoPlaying.get()) {
            if (isVideoCall) {
                remoteAvatarBgContainer?.goneIf(true)
            }
            try {
                videoBg?.release()
                videoBg?.goneIf(true)
                // Cleared only after release succeeds; if release throws, the flag stays set and a
                // later non-INIT state tries again.
                isVideoPlaying.set(false)
            } catch (e: Exception) {
                // The warning is written only when AppConfig.release is true.
                if (AppConfig.release) {
                    Log.w("VIDEO", "video release failed. ${e.localizedMessage}")
                }
            } finally {
                // 背景显示图片
                loadAvatarBackground(getCallMessage().remoteUser.avatar)
            }
        }

        // Every CONNECTED state overwrites both the manager's connect time and the local
        // wall-clock start (the tracker's clock keeps the talk's first start). DISCONNECT stops the tracker.
        if (state.data.status == CallStatus.CONNECTED) {
            // 保存通话连接时间
            CallDurationTracker.connectedAt = CallManager.connectedAt
            // 保存本地启动时间
            CallDurationTracker.startTime = System.currentTimeMillis()
        }

        if (state.data.status == CallStatus.DISCONNECT) {
            CallDurationTracker.stop()
        }
    }

    /**
     * Cancels the avatar job started in onState and hides fl_av for the current call type, so no
     * stale job can update that view afterwards.
     */
    fun clearAcceptAnimation() {
        onStateJob?.cancel()
        onStateJob = null
        (if (isVideoCall) videoUI?.findViewById<View>(R.id.fl_av) else voiceUI?.findViewById<View>(R.id.fl_av))?.visibleIf(false)
    }

    /**
     * For voice calls, this stops the end-call bounce and hides iv_end_call, and voiceUI!! throws
     * without a view. For video calls, it stops the refuse bounce and hides
     * iv_live_page_refuse_btn. Both references are nulled so a later onState starts a fresh
     * animation.
     */
    fun stopBounceAnimations() {
        if (isVoiceCall) {
            bounceAnimationToGoing?.stop()
            voiceUI!!.findViewById<View>(R.id.iv_end_call)?.visibleIf(false)
            bounceAnimationToGoing = null
        } else {
            bounceAnimationEnd?.stop()
            videoUI?.findViewById<FrameLayout>(R.id.videoRemoteUserContainer)?.findViewById<View>(R.id.iv_live_page_refuse_btn)?.visibleIf(false)
            bounceAnimationEnd = null
        }
    }

    fun dismissFreeCallPopup() {
        freeCallPopup?.dismiss()
    }

    /**
     * Each YoYo handle is kept so the running animation can be stopped before it is replaced or
     * when the screen is torn down.
     */
    var bounceAnimation: YoYo.YoYoString? = null
    private var bounceAnimationToGoing: YoYo.YoYoString? = null
    private var bounceAnimationEnd: YoYo.YoYoString? = null
    val isVideoPlaying = AtomicBoolean(false)
    /**
     * Starts true, so the first onResume with a background URL calls onVideoResume once and then
     * sets this to false.
     */
    var videoPaused = true

    private var onStateJob: Job? = null
    /**
     * The bounce block runs only for non-female users on non-rooted devices who are the caller,
     * meaning the caller's uid equals the session uid. A set duration stops the prompts; otherwise
     * the refuse icon for video, or the end icon for voice, bounces endlessly at 1500 ms per
     * cycle. For a callee with a callTimestamp, each state cancels and relaunches the avatar job.
     */
    override fun onState(state: CallState) {
        super.onState(state)

        if (!SessionUtils.isFemale() && !DeviceUtils.isRoot()) {
            var isSetDuration = false
            try {
                // isDurationSet throws UninitializedPropertyAccessException while the session's
                // value is not assigned yet; that case stays false.
                isSetDuration = getCallSession().isDurationSet()
            } catch (e: UninitializedPropertyAccessException) {
                // not set yet, treated as false
            }
            val isCurrentUserTarget = getCallMessage().caller.uid == SessionUtils.getUid()
            if (isCurrentUserTarget) {
                if (isSetDuration) {
                    stopBounceAnimations()
                } else {
                    if (isVideoCall) {
                        videoUI
                            ?.findViewById<FrameLayout>(R.id.videoRemoteUserContainer)
                            ?.findViewById<View>(R.id.iv_live_page_refuse_btn)
                            ?.run {
                                this.visibility = View.VISIBLE
                                this@CallUi.bounceAnimationEnd?.stop()
                                // repeat(-1) makes YoYo loop until the handle is stopped.
                                this@CallUi.bounceAnimationEnd = YoYo.with(Techniques.Bounce).repeat(-1).duration(1500).playOn(this)
                            }

                    } else {
                        voiceUI
                            ?.findViewById<View>(R.id.iv_end_call)
                            ?.run {
                                this.visibility = View.VISIBLE
                                this@CallUi.bounceAnimationToGoing?.stop()
                                this@CallUi.bounceAnimationToGoing = YoYo.with(Techniques.Bounce).repeat(-1).duration(1500).playOn(this)
                            }
                    }
                }
            }
        }

        val isCurrentUserTarget = getCallMessage().caller.uid == SessionUtils.getUid()
        if (isCurrentUserTarget.not()){
            val avView = (if (isVideoCall) videoUI?.findViewById<View>(R.id.fl_av) else voiceUI?.findViewById<View>(R.id.fl_av))
            val randomNick = avView?.findViewById<TextView>(R.id.tv_receiver)
            CallManager.callTimestamp?.run {
                // Cancelling first keeps exactly one onStateAvatar job per fragment; each state
                // update restarts it with the latest timestamp.
                onStateJob?.cancel()
                onStateJob = launch { onStateAvatar(this@run, avView, randomNick) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping a gift message turns off auto-scroll and fades the panel out.
        giftAdapter = GiftMessageAdapter().apply {
            this.giftClickCallback = {
                sendGiftScrollView?.autoScroll = false
                hideGiftPanel()
            }
        }

        sendGiftScrollView?.apply {
            // The scroll area is 72 dp high.
            setScrollHeight(DensityUtils.dp2px(72)) // 设定礼物区域high
            setAdapter(giftAdapter)
        }

        giftHandler = GiftSendHandler().apply {
            sendSuccess = { i, _, _ ->
                onGiftSent(i, this@CallUi)
            }
            shake = {
                onGiftShake(this@CallUi)
            }
            finish = {
                onGiftFinish(this@CallUi)
            }
        }

        // The observer is bound to viewLifecycleOwner, so it stops receiving updates once the view
        // is destroyed.
        giftViewModel.gifts.observe(viewLifecycleOwner, GiftObserver(this))

        doubleHitFab?.let {
            // The gift FAB click locks the button for 500 ms.
            it.setOnClickListener(GiftFabClickListener(it, true, it, 500L, this))
        }
        connectStartTime = System.currentTimeMillis()
    }

    override fun onIncoming(message: EMessage) {
        super.onIncoming(message)

        local?.visibleIf(true)
        // The view may be null; setupRemoteAvatarClick ignores null, so no listener is attached in
        // that case.
        videoUI?.findViewById<View>(R.id.sdv_live_page_avatar).run {
            setupRemoteAvatarClick(this)
        }

        videoUI?.findViewById<ImageView>(R.id.refuseBtn)?.goneIf(true)
    }

    /**
     * Only the layout for the current call type is shown, before super runs. Host local users get
     * a confirm-before-hangup listener on tv_join_setting for video or civ_call_end for voice.
     * iv_more opens the gift modal for both types.
     */
    override fun onPrepareCall() {
        videoUI?.visibleIf(isVideoCall)
        voiceUI?.visibleIf(isVoiceCall)
        if (isVoiceCall) {
            voiceConnectingBtns?.goneIf(true)
        }

        super.onPrepareCall()
        bounceAnimation?.stop()

        if (getCallMessage().localUser.isHost()) {
            (if (isVideoCall) videoUI?.findViewById<View>(R.id.tv_join_setting) else voiceUI?.findViewById<View>(R.id.civ_call_end))?.run {
                this.setOnClickListener(HangUpClickListener(this, true, this, 500L, this@CallUi))
            }
        }

        (if (isVideoCall) videoUI?.findViewById<ImageView>(R.id.iv_more) else voiceUI?.findViewById<ImageView>(R.id.iv_more))?.run {
            setOnClickListener(GiftClickListener(this, true, this, 500L, this@CallUi))
        }
    }

    override fun onOutgoing(message: EMessage) {
        super.onOutgoing(message)

        voiceUI?.findViewById<View>(R.id.view_click_container)?.visibleIf(true)

        showVoiceInvitedBtns()
        voiceUI?.findViewById<View>(R.id.ll_partner_avatar).run {
            setupRemoteAvatarClick(this)
        }
    }

    /**
     * Teardown runs before super.onDestroyView so the view lookups still find their targets. The
     * background video is released only when it is flagged as playing.
     */
    override fun onDestroyView() {
        dismissFreeCallPopup()
        stopBounceAnimations()
        sendGiftScrollView?.autoScroll = false
        clearAcceptAnimation()

        bounceAnimation?.stop()
        bounceAnimation = null

        if (isVideoPlaying.get()) {
            try {
                videoBg?.release()
            } catch (e: Exception) {
                if (AppConfig.release) {
                    Log.w("VIDEO", "video release failed, ${e.localizedMessage}")
                }
            }
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        sendGiftScrollView?.autoScroll = false
        // The gift handler is stopped from a coroutine rather than inline in onPause.
        launchOn { giftHandler?.stop() }
        if (isVideoPlaying.get()) {
            try {
                videoBg?.onVideoPause()
            } catch (e: Exception) {
                if (AppConfig.release) {
                    Log.w("VIDEO", "video pause failed, ${e.localizedMessage}")
                }
            }
            // Set only when video was playing, so onResume resumes only what this method actually
            // paused.
            videoPaused = true
        }
    }

    override fun onResume() {
        super.onResume()

        // The panel scrolls and fades in only when the adapter holds gifts; otherwise it fades
        // out.
        if (giftAdapter.hasGifts().not()) {
            hideGiftPanel()
        } else {
            sendGiftScrollView?.startScroll()
            showGiftPanel()
        }

        // Resumes video only if the call is not finished, the remote user has a background URL and
        // a pause was recorded. Clearing videoPaused makes a second onResume without a pause do
        // nothing.
        if (!callFinished) {
            val videoAvatar = getCallMessage().remoteUser.background
            if (!videoAvatar.isNullOrEmpty()) {
                if (videoPaused) {
                    try {
                        videoBg?.onVideoResume()
                    } catch (e: Exception) {
                        if (AppConfig.release) {
                            Log.w("VIDEO", "video resume failed, ${e.localizedMessage}")
                        }
                    }
                    videoPaused = false
                }
            }
        }
    }

    override fun onUserViewBound(view: View, userInfo: EUser) {
        super.onUserViewBound(view, userInfo)
        view.findViewById<ImageView>(R.id.iv_avatar)?.run {
            // The avatar image's visibility follows the bound user's badgeVisible.
            visibleIf(userInfo.badgeVisible)
        }
    }

    /**
     * Returns early if the panel is already not visible. Otherwise it fades the panel out leftward
     * over 200 ms, and HideScrollCallback sets it to GONE at the end.
     */
    fun hideGiftPanel() {
        val scrollView = sendGiftScrollView
        if (scrollView != null && scrollView.visibility != View.VISIBLE) {
            return
        }
        sendGiftScrollView?.let {
            YoYo.with(Techniques.FadeOutLeft).repeat(0).duration(200).onEnd(HideScrollCallback(it)).playOn(it)
        }
    }

    /**
     * Returns early if the panel is already visible. ScrollVisibilityCallback sets it to VISIBLE
     * both when the 200 ms fade-in starts and when it ends.
     */
    fun showGiftPanel() {
        val scrollView = sendGiftScrollView
        if (scrollView != null && scrollView.visibility == View.VISIBLE) {
            return
        }
        sendGiftScrollView?.let {
            YoYo.with(Techniques.FadeInRight).repeat(0).duration(200).onStart(ScrollVisibilityCallback(0, it)).onEnd(ScrollVisibilityCallback(1, it)).playOn(it)
        }
    }

    fun loadAvatarBackground(url: String?) {
        avBg?.let {
            // Glide center-crops the image, then applies a blur of radius 20, and loads the result
            // into avBg; nothing loads if avBg is absent.
            GlideApp.with(it).load(url).transform(CenterCrop(), BlurTransformation(20)).into(it)
        }
    }

    fun setupRemoteAvatarClick(view: View?) {
        // A null view gets no listener; otherwise clicks open the remote profile with a 500 ms
        // click lock.
        view?.setOnClickListener(RemoteAvatarClickListener(view, true, view, 500L, this))
    }
}
