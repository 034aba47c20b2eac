/*
 * Tests ImClient against ImServer, the in-process IM server, with IMSdk pointed at the client and
 * a recording ImCallback. Each test resets the server and the conversation store, builds a new
 * client and registers the callback. Teardown disconnects the client and unregisters the callback,
 * so none is left registered for the next test. The assertions right after send and connect expect
 * delivery to have already happened. The main looper is idled only before chatList, which is
 * LiveData, is read.
 */
package imkit

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.protobuf.MessageLite
import imkit.client.ImClient
import imkit.host.ImCallback
import imkit.host.viewmodel.chat.ChatViewModel
import imkit.message.ImMessage
import imkit.message.MessageId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pb.Conversation
import pb.Notice
import pb.User
import standin.im.ImServer

/** The IM transport against the in-process IM server: sign-in, send, receive, pushes, held packets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImClientTest {

    /**
     * Filled by onImMessage in arrival order; the tests read it from index 0.
     */
    private val received = ArrayList<ImMessage<MessageLite>>()
    /**
     * Last user id passed to onImAuthorized; 0 until a sign-in succeeds.
     */
    private var authorizedAs = 0L
    /**
     * Counts onAuthInvalidated calls; a refused connect is expected to raise it exactly once.
     */
    private var invalidated = 0

    private val callback = object : ImCallback {
        override fun onImMessage(message: ImMessage<MessageLite>) {
            received.add(message)
        }

        override fun onImAuthorized(userId: Long) {
            authorizedAs = userId
        }

        override fun onAuthInvalidated() {
            invalidated++
        }
    }

    private lateinit var client: ImClient

    @Before
    fun setUp() {
        // Server and conversation state outlive a test, so they are cleared first; otherwise chats
        // and held pushes left by an earlier test would change the sizes asserted below.
        ImServer.reset()
        IMSdk.conversations().clear()
        client = ImClient(RuntimeEnvironment.getApplication())
        IMSdk.client = client
        IMSdk.addCallback(callback)
    }

    @After
    fun tearDown() {
        client.disconnect()
        IMSdk.removeCallback(callback)
        IMSdk.client = null
    }

    /**
     * A text-type message carrying only the sender's id and nickname, with no content; the
     * receiving side checks the nickname.
     */
    private fun chatMessage(from: Long, name: String): Conversation.ChatMessage =
        Conversation.ChatMessage.newBuilder()
            .setUser(User.UserInfo.newBuilder().setUserId(from).setNickname(name))
            .setType(Conversation.ChatMessageType.CMT_Text)
            .build()

    @Test
    fun messagesGoBothWaysAndFillTheChats() {
        assertTrue(client.connect(1L, "sid-1"))
        assertEquals(1L, authorizedAs)

        val peerGot = ArrayList<ImServer.Packet>()
        // The peer is a bare server connection whose handler keeps raw packets, so what the client
        // sent can be decoded from its payload bytes.
        assertTrue(ImServer.connect(2L, "sid-2") { peerGot.add(it) })

        client.send(2L, chatMessage(1L, "ann"))
        assertEquals(1, peerGot.size)
        assertEquals(MessageId.PT_ChatMessage.name, peerGot[0].type)
        assertEquals("ann", Conversation.ChatMessage.parseFrom(peerGot[0].payload).user.nickname)

        // From user 2 to user 1: it reaches the callback as a parsed message of type
        // PT_ChatMessage with from = 2.
        ImServer.send(2L, 1L, MessageId.PT_ChatMessage.name, chatMessage(2L, "bob").toByteArray())
        assertEquals(1, received.size)
        assertEquals(MessageId.PT_ChatMessage, received[0].type)
        assertEquals(2L, received[0].from)

        val center = IMSdk.conversations()
        val chat = center.chatWith(2L)!!
        assertEquals("bob", chat.user.nickname)
        assertEquals(ImServer.chatId(1L, 2L), chat.chatId)
        val messages = center.messages(chat.chatId)
        // Two messages, in order: the outgoing "ann" (isMe) and then the incoming "bob". Only the
        // incoming one is unread, so the unread count is 1.
        assertEquals(2, messages.size)
        assertTrue(messages[0].isMe)
        assertFalse(messages[1].isMe)
        assertEquals(1, center.unreadCount())
        assertEquals(2, ImServer.history(1L, 2L, 10).size)

        // chatList is read only after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(chat.chatId), center.chatList.value!!.map { it.chatId })

        // sendText goes through IMSdk.client, the client set in setUp: the peer gets its second
        // packet and the chat grows to 3 messages.
        assertTrue(ChatViewModel().sendText(chat.chatId, "hi"))
        assertEquals(2, peerGot.size)
        val text = Conversation.ChatMessage.parseFrom(peerGot[1].payload)
        assertEquals("hi", text.content.text)
        assertEquals(1L, text.user.userId)
        assertEquals(3, center.messages(chat.chatId).size)
    }

    @Test
    fun pushesArriveParsedAndHeldUntilConnect() {
        // A push made before connect reaches nobody at first; connect then hands it to the
        // callback, parsed as NoticePushResponse.
        val kickOut = Notice.NoticePushResponse.newBuilder().setType(Notice.NoticePushType.KickOut).build()
        ImServer.push(1L, MessageId.PT_NoticePush.name, kickOut.toByteArray())
        assertTrue(received.isEmpty())

        assertTrue(client.connect(1L, "sid-1"))
        assertEquals(1, received.size)
        assertEquals(MessageId.PT_NoticePush, received[0].type)
        assertEquals(Notice.NoticePushType.KickOut, (received[0].payload as Notice.NoticePushResponse).type)
    }

    @Test
    fun refusedSessionIsReported() {
        // An empty sid is refused: connect returns false, onAuthInvalidated fires once and the
        // client stays disconnected.
        assertFalse(client.connect(1L, ""))
        assertEquals(1, invalidated)
        assertFalse(client.isConnected)
    }
}
