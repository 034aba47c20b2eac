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
import pub.fury.im.domain.entity.EMessage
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

    /** Starts the call of [call]; the service becomes CallManager's running call. */
    fun begin(call: EMessage, route: String) {
        message = call
        CallManager.attach(this, route)
    }

    fun updateState(newState: CallState) {
        state = newState
        refreshCallUi()
        CallFabHolder.notifyState(isCalling())
    }

    /** Ends the call: views detached, the service stopped. */
    fun finish() {
        message = null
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

        /** Creates the RTC engine of a call. */
        var engineFactory: (() -> Any)? = null

        /** Opens the host from the call notification. */
        var launchIntent: Intent? = null

        var channel: NotificationChannelCompat? = null

        /** Builds the call notification for the channel; returns a Notification. */
        var notificationFactory: ((NotificationChannelCompat) -> Any?)? = null
    }
}
