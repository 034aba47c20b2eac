package imkit.client

import android.content.Context
import com.google.protobuf.MessageLite
import imkit.IMSdk
import imkit.host.state.ImState
import imkit.message.ImMessage
import imkit.message.MessageId
import pb.Conversation
import pb.Default
import pub.fury.im.common.error.LoginStateFailure
import pub.fury.im.common.error.PbParseFailure
import standin.im.ImServer

/**
 * The IM transport: connects one user to the IM server, sends protobuf payloads and hands what
 * arrives to [IMSdk]'s listeners. Chat messages also go into the [ConversationCenter].
 */
class ImClient(val context: Context) {

    /** Told when the IM service goes away. */
    interface Listener {
        fun onServiceDestroyed(client: ImClient)
    }

    val listeners: MutableList<Listener> = ArrayList()

    @Volatile
    var userId: Long = 0L
        private set

    val isConnected: Boolean get() = userId != 0L

    private val connection = ImServer.Connection { packet -> receive(packet) }

    /** Connects [uid] with session [token]; false, and listeners told of the invalid session, when refused. */
    @Synchronized
    fun connect(uid: Long, token: String): Boolean {
        if (userId == uid) return true
        disconnect()
        IMSdk.state = ImState.Connecting
        if (!ImServer.connect(uid, token, connection)) {
            IMSdk.state = ImState.AuthInvalid
            IMSdk.authorized.postValue(false)
            IMSdk.dispatch { it.onAuthInvalidated() }
            return false
        }
        userId = uid
        IMSdk.state = ImState.Connected
        IMSdk.authorized.postValue(true)
        IMSdk.dispatch { it.onImAuthorized(uid) }
        return true
    }

    @Synchronized
    fun disconnect() {
        if (userId == 0L) return
        ImServer.disconnect(userId, connection)
        userId = 0L
        IMSdk.state = ImState.Disconnected
        IMSdk.authorized.postValue(false)
    }

    /** Takes this user out of the room of party [partyId]. */
    fun leaveParty(partyId: Long) = ImServer.leave(userId, partyId)

    /** Sends [payload] to user [to]; a chat message is also kept in the sender's conversations. */
    fun send(to: Long, payload: MessageLite): ImMessage<MessageLite> {
        val self = userId
        if (self == 0L) throw LoginStateFailure("im not connected")
        val type = MessageId.of(payload) ?: throw IllegalArgumentException("no packet type for ${payload.javaClass.name}")
        val packet = ImServer.send(self, to, type.name, payload.toByteArray())
        val message = ImMessage(packet.id, type, payload, packet.from, packet.to, packet.time)
        if (payload is Conversation.ChatMessage) {
            IMSdk.conversations().onMessage(self, packet.to, packet.id, payload, false)
        }
        return message
    }

    private fun receive(packet: ImServer.Packet) {
        val type = MessageId.values().firstOrNull { it.name == packet.type } ?: return
        val payload = try {
            type.parse(packet.payload)
        } catch (e: Exception) {
            IMSdk.dispatch { it.onFailure(PbParseFailure(e)) }
            return
        }
        val message = ImMessage(packet.id, type, payload, packet.from, packet.to, packet.time)
        when (payload) {
            // one the server sent in this user's name (a gift) is the user's own
            is Conversation.ChatMessage -> if (packet.from == userId) IMSdk.conversations().onMessage(userId, packet.to, packet.id, payload, false)
                else IMSdk.conversations().onMessage(packet.to, packet.from, packet.id, payload, true)
            is Default.HeartBeatResponse -> IMSdk.dispatch { it.onHeartBeat(payload) }
        }
        IMSdk.dispatch { it.onImMessage(message) }
    }
}
