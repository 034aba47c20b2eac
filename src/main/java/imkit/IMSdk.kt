package imkit

import androidx.lifecycle.MutableLiveData
import app.layout.PreferenceStore
import imkit.client.ConversationCenter
import imkit.client.ImClient
import imkit.host.ImCallback
import imkit.host.state.ImState
import java.util.concurrent.CopyOnWriteArrayList

/** The app's IM entry: the one client, its listeners and the conversations it keeps. */
object IMSdk {

    private val callbacks = CopyOnWriteArrayList<ImCallback>()

    private val center = ConversationCenter()

    /** Created once by the host activity. */
    @Volatile
    var client: ImClient? = null

    /** What the app does for the kit's chat sessions (the message list, gifts, calls, charges); handed in by the host activity. */
    @Volatile
    var sessionDep: app.chat.session.ChatSessionDep? = null

    /** True while the client is connected with a session the server took. */
    val authorized = MutableLiveData(false)

    @Volatile
    var state: ImState = ImState.Disconnected
        internal set(value) {
            if (field == value) return
            field = value
            dispatch { it.onImStateChanged(value) }
        }

    fun addCallback(callback: ImCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun removeCallback(callback: ImCallback) {
        callbacks.remove(callback)
    }

    fun conversations(): ConversationCenter = center

    /**
     * Connects the client with the stored session; without a session (before login) it returns
     * false and is called again once there is one.
     */
    fun start(): Boolean {
        val im = client ?: return false
        val uid = PreferenceStore.getLastUid()
        val sid = PreferenceStore.getLastSid()
        if (uid == null || sid.isNullOrEmpty()) return false
        // the user's local database keeps the chats from the first message on
        app.di.ServiceLocator.imDatabase()
        return im.connect(uid, sid)
    }

    /** Disconnects the client (logout, kick-out) and forgets the conversations. */
    fun stop() {
        client?.disconnect()
        center.clear()
    }

    internal fun dispatch(block: (ImCallback) -> Unit) {
        callbacks.forEach(block)
    }
}
