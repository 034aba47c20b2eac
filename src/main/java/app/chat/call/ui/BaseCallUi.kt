package app.chat.call.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.chat.session.call.CallPhase
import app.chat.session.call.ui.CallUiListener
import app.router.Router2
import app.theme.Theme
import app.util.isVideoCall
import com.talnomex.android.R.id as R_ID
import imkit.call.manager.CallManager
import pub.fury.im.features.conversation.session.call.service.RtcFGService
import kotlinx.coroutines.CoroutineScope
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.EUser
import kotlin.coroutines.CoroutineContext

/**
 * The call screen's base: holds the call message (argument "call_message") and turns what the call
 * engine reports into the screen's hooks, in this order: [startCall] -> [onPrepareCall], then
 * [onOutgoing] or [onIncoming] with [onCallInvited] (video) / [onCallVoiceInvited] (voice);
 * [updateState] -> [onPreviewState], [onState], and on CONNECTED [onCallConnected] with a tick of
 * [onCallTimeUpdate] each second, on DISCONNECT [onCallDisconnect], [onCallEnded], [onCallCleanup];
 * [remoteRinging] -> [onCallRinging].
 */
abstract class BaseCallUi : Fragment(), CoroutineScope {

    override val coroutineContext: CoroutineContext get() = lifecycleScope.coroutineContext

    open fun theme(): Theme = Theme.Light

    open fun getLayoutId(): Int = 0

    /** The activity's router; still the host's once the screen was put away (minimized). */
    val navigator: Router2 get() = ViewModelProvider(activity ?: CallManager.hostActivity!!)[Router2::class.java]

    /** Shared with the activity, so the call's gifts survive the screen being reopened. */
    val callViewModel: CallViewModel get() = ViewModelProvider(requireActivity())[CallViewModel::class.java]

    private var callMessage: EMessage? = null

    /** The message that carries the call; throws before the call is set. */
    fun getCallMessage(): EMessage =
        callMessage ?: arguments?.getParcelable<EMessage>("call_message")?.also { callMessage = it }
        ?: throw IllegalStateException("call screen has no call message")

    val message: EMessage get() = getCallMessage()

    private val callSession = CallSessionInfo()
    fun getCallSession(): CallSessionInfo = callSession

    /** Set once the call is over; the screen then stops touching the player. */
    var callFinished = false
        private set

    /** The screen no longer follows the call (call over or screen gone). */
    val isCancelled: Boolean get() = callFinished || !isAdded

    private val handler = Handler(Looper.getMainLooper())
    private var connectedAt = 0L
    private val ticker = object : Runnable {
        override fun run() {
            onCallTimeUpdate((System.currentTimeMillis() - connectedAt) / 1000L)
            handler.postDelayed(this, 1000L)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (getLayoutId() != 0) inflater.inflate(getLayoutId(), container, false) else super.onCreateView(inflater, container, savedInstanceState)

    /** The running call's service drives the screen while it shows: its call, then each state it reports. */
    private val serviceUi = object : CallUiListener {
        override fun initUi(service: RtcFGService) {
            val call = service.callMessage()
            startCall(call, call.sender.id == app.login.LoginManager.getUid(), call.isVideoCall)
        }

        override fun detach() {}

        override fun onCallState(state: app.chat.session.call.ui.CallState) = when (state.info.phase) {
            CallPhase.InitializeCall -> if (isCaller) remoteRinging() else Unit
            CallPhase.BeginCall -> updateState(CallState(CallStatus.CONNECTED, state.info.connectedAt))
            else -> if (!callFinished) updateState(CallState(CallStatus.DISCONNECT)) else Unit
        }
    }

    override fun onStart() {
        super.onStart()
        CallManager.service?.takeIf { it.isCalling() }?.addCallUi(serviceUi)
    }

    override fun onDestroyView() {
        CallManager.service?.removeCallUi(serviceUi)
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /** Runs [action] on the main thread after [delayMillis]. */
    fun postDelayed(delayMillis: Long, action: () -> Unit) {
        handler.postDelayed({ if (view != null) action() }, delayMillis)
    }

    /** This user placed the call (argument "outgoing" until [startCall] says). The call message's sender is the caller. */
    var isCaller: Boolean = false
        get() = field || arguments?.getBoolean("outgoing") == true
        private set

    /** The user on this device in the call, and the other one. */
    fun localUserOf(message: EMessage): EUser = if (isCaller) message.sender else message.receiver
    fun remoteUserOf(message: EMessage): EUser = if (isCaller) message.receiver else message.sender

    /** A call starts on this screen: [outgoing] when this user placed it; [video] for a video call. */
    fun startCall(message: EMessage, outgoing: Boolean, video: Boolean) {
        if (callMessage != null && callMessage != message) callViewModel.obtainGiftViewModel().clear()
        callMessage = message
        isCaller = outgoing
        callFinished = false
        bindCallButtons(outgoing)
        onPrepareCall()
        if (outgoing) {
            onOutgoing(message)
        } else {
            onIncoming(message)
            if (video) onCallInvited() else onCallVoiceInvited()
        }
        updateState(CallState(CallStatus.INIT))
    }

    /**
     * The buttons the engine's screen answers to: the callee accepts or refuses the invitation (the caller
     * sees no accept, and its refuse ends the call it placed); the caller's end buttons hang up.
     */
    private fun bindCallButtons(outgoing: Boolean) {
        fun each(root: View, ids: IntArray, action: (View) -> Unit) {
            if (root.id in ids) action(root)
            if (root is ViewGroup) for (i in 0 until root.childCount) each(root.getChildAt(i), ids, action)
        }
        val root = view ?: return
        each(root, intArrayOf(R_ID.btn_call_accept, R_ID.tv_watch_live_btn, R_ID.gl_btn)) {
            it.visibility = if (outgoing) View.GONE else View.VISIBLE
            if (it.id != R_ID.gl_btn) it.setOnClickListener { CallManager.accept() }
        }
        each(root, intArrayOf(R_ID.btn_call_refuse, R_ID.videoRefuse)) { it.setOnClickListener { CallManager.refuse() } }
        each(root, intArrayOf(R_ID.iv_live_page_refuse_btn, R_ID.iv_end_call)) { it.setOnClickListener { CallManager.hangUp() } }
    }

    /** The other side's phone rings. */
    fun remoteRinging() = onCallRinging()

    /** The engine reports [state]. */
    fun updateState(state: CallState) {
        onPreviewState(state)
        onState(state)
        when (state.data.status) {
            CallStatus.RINGING -> onCallRinging()
            CallStatus.CONNECTED -> {
                val message = getCallMessage()
                onCallConnected(remoteUserOf(message), localUserOf(message))
                // the invitation is over: its buttons give way to the talk's
                onCallDisconnect()
                connectedAt = if (state.data.connectedAt > 0L) state.data.connectedAt else System.currentTimeMillis()
                handler.removeCallbacks(ticker)
                handler.post(ticker)
            }
            CallStatus.DISCONNECT -> {
                handler.removeCallbacks(ticker)
                callFinished = true
                onCallDisconnect()
                onCallEnded()
                onCallCleanup()
            }
            CallStatus.INIT -> {}
        }
    }

    /** Binds [user] to one of the screen's user views. */
    fun bindUserView(view: View, user: EUser) = onUserViewBound(view, user)

    open fun onPrepareCall() {}
    open fun onIncoming(message: EMessage) {}
    open fun onOutgoing(message: EMessage) {}
    open fun onCallInvited() {}
    open fun onCallVoiceInvited() {}
    open fun onCallRinging() {}
    open fun onPreviewState(state: CallState) {}
    open fun onState(state: CallState) {}
    open fun onCallConnected(remoteUser: EUser, localUser: EUser) {}
    open fun onCallTimeUpdate(second: Long) {}
    open fun onCallDisconnect() {}
    open fun onCallEnded() {}
    open fun onCallCleanup() {}
    open fun onUserViewBound(view: View, userInfo: EUser) {}
}
