package pub.fury.im.features.conversation.session.call.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.chat.session.call.ui.CallState
import app.chat.session.call.ui.CallUiListener
import androidx.core.app.NotificationChannelCompat
import imkit.call.manager.CallFabHolder
import imkit.call.manager.CallManager
import app.chat.session.call.CallPhase
import app.util.AppUtils
import app.util.isVideoCall
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.features.conversation.session.call.rtc.IRtcModule
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The foreground service of a running call: it holds the call's message and state and tells
 * the views that show the call (the screen, the bubble) of every change.
 */
class RtcFGService : Service() {

    private val uis = CopyOnWriteArrayList<CallUiListener>()

    private var message: EMessage? = null

    @Volatile
    var state: CallState? = null
        private set

    /** The message that set the call up. */
    fun callMessage(): EMessage = message ?: throw IllegalStateException("no call")

    fun isCalling(): Boolean = message != null

    fun addCallUi(ui: CallUiListener) {
        if (uis.addIfAbsent(ui)) ui.initUi(this)
        state?.let(ui::onCallState)
    }

    fun removeCallUi(ui: CallUiListener) {
        if (uis.remove(ui)) ui.detach()
    }

    /** Tells every view the current state again. */
    fun refreshCallUi() {
        val current = state ?: return
        for (ui in uis) ui.onCallState(current)
    }

    /** The RTC engine of the running call. */
    private var engine: IRtcModule? = null

    /** When the talk began (ms), 0 until the other side joined. */
    private var talkStart = 0L

    /** The same moment on the device's elapsed-time clock, by which the talk's length is measured. */
    private var talkClock = 0L

    /** What the engine reports moves the call on: joined -> ringing, the other side joined -> talking, left -> over. */
    private val engineListener = object : IRtcModule.Listener {
        override fun onJoined(channel: Long) {
            if (isCalling()) updateState(CallState(CallPhase.InitializeCall))
        }

        override fun onRemoteJoined(uid: Long) {
            if (!isCalling()) return
            talkStart = System.currentTimeMillis()
            talkClock = android.os.SystemClock.elapsedRealtime()
            updateState(CallState(CallPhase.BeginCall, talkStart))
        }

        override fun onRemoteLeft(uid: Long) {
            if (isCalling()) CallManager.hangUp()
        }
    }

    /** Starts the call of [call]; the service becomes CallManager's running call and joins the call's channel. */
    fun begin(call: EMessage, route: String) {
        message = call
        CallManager.attach(this, route)
        join(call)
    }

    /** An incoming call: the service becomes the running call and rings until [accept] joins its channel (or it is refused). */
    fun ring(call: EMessage, route: String) {
        message = call
        CallManager.attach(this, route)
        updateState(CallState(CallPhase.InitializeCall))
    }

    /** The ringing call is answered: this device joins its channel. */
    fun accept() {
        val call = message ?: return
        if (engine == null) join(call)
    }

    private fun join(call: EMessage) {
        val rtc = (engineFactory?.invoke() as? IRtcModule) ?: IRtcModule.module
        engine = rtc
        rtc.joinChannel(with(AppUtils) { call.roomId() }, app.login.LoginManager.getUid() ?: 0L, call.isVideoCall, engineListener)
    }

    fun updateState(newState: CallState) {
        state = newState
        refreshCallUi()
        CallFabHolder.notifyState(isCalling())
    }

    /** Ends the call: views detached, the service stopped. */
    fun finish() {
        val call = message
        val talked = if (talkStart > 0L) (android.os.SystemClock.elapsedRealtime() - talkClock) / 1000L else 0L
        talkStart = 0L
        engine?.leaveChannel()
        engine = null
        if (call != null) callEndListener?.invoke(call, talked)
        message = null
        state = null
        for (ui in uis) ui.detach()
        uis.clear()
        CallManager.detach(this)
        CallFabHolder.notifyState(false)
        stopForeground(true)
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
        val channel = channel ?: return
        (notificationFactory?.invoke(channel) as Notification?)?.let { startForeground(NOTIFICATION_ID, it) }
    }

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    override fun onDestroy() {
        if (message != null) finish()
        super.onDestroy()
    }

    inner class LocalBinder : Binder() {
        val service: RtcFGService get() = this@RtcFGService
    }

    companion object {
        private const val NOTIFICATION_ID = 101

        /** Told of each call that ends: its message and the seconds talked. */
        var callEndListener: ((EMessage, Long) -> Unit)? = null

        /** Creates the RTC engine of a call. */
        var engineFactory: (() -> Any)? = null

        /** Opens the host from the call notification. */
        var launchIntent: Intent? = null

        var channel: NotificationChannelCompat? = null

        /** Builds the call notification for the channel; returns a Notification. */
        var notificationFactory: ((NotificationChannelCompat) -> Any?)? = null
    }
}
