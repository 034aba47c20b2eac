/*
 * Checks the app's Room database in two ways. The first test is end to end: the app is signed in
 * through AppRunner, and ImServer sends it a chat message. The second goes straight through the
 * DAOs and repositories from ServiceLocator. The first test polls the chat table with runBlocking
 * inside waitFor, as the row appears only after the app has handled the message. The second runs
 * in one runBlocking block and writes its own rows.
 */
package pub.fury.im.db

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.di.ServiceLocator
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.login.Session
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import imkit.message.MessageId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pb.Conversation
import pb.User
import pub.fury.im.db.table.TMessage
import pub.fury.im.db.table.TUser
import pub.fury.im.model.type.ChatType
import pub.fury.im.model.type.Gender
import pub.fury.im.model.type.LockType
import pub.fury.im.model.type.MessageType
import pub.fury.im.model.type.SendState
import standin.im.ImServer
import java.util.Date
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The local IM database (Room on Robolectric's SQLite): the app's chats, messages and users tables. */
@RunWith(RobolectricTestRunner::class)
class ImDatabaseTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    @Test
    fun aMessageReceivedOnTheChatTabIsKeptAsAnUnreadChat() {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        // Two users on AppRunner's store. Only me's sid and uid go into Session, so the app signs
        // in as me; peer appears only as the sender's id.
        val me = host.store.login("wx:db", "d1", 1)
        val peer = host.store.login("wx:dbpeer", "d2", 2)
        Session.setSid(me.sid)
        Session.setUid(me.user.uid)
        host.launch()
        val home = host.pageUnder<HomeFragment>()
        val menu = host.waitFor { home.requireView().findViewById<LinearLayout>(R.id.homeMenu).takeIf { it.childCount > 1 } }
        // The test taps the tab titled 消息, then sends only once ImServer reports me online.
        menu.children.first { it.findViewById<TextView>(R.id.homeMenuTitle)?.text?.toString() == "消息" }.performClick()
        host.waitFor { ImServer.isOnline(me.user.uid).takeIf { it } }
        val chatMessage = Conversation.ChatMessage.newBuilder()
            .setUser(User.UserInfo.newBuilder().setUserId(peer.user.uid).setNickname("bob"))
            .setType(Conversation.ChatMessageType.CMT_Text).build()
        ImServer.send(peer.user.uid, me.user.uid, MessageId.PT_ChatMessage.name, chatMessage.toByteArray())
        val chatId = ImServer.chatId(me.user.uid, peer.user.uid)
        // getChat returns null until the row is written, so waitFor keeps polling. One incoming
        // message gives the peer's userId and an unreadCount of 1.
        val row = host.waitFor { runBlocking { ServiceLocator.imDatabase().chatDao().getChat(chatId) } }
        assertEquals(peer.user.uid, row.userId)
        assertEquals(1, row.unreadCount)
        assertEquals(1, runBlocking { ServiceLocator.imDatabase().chatDao().getUnreadCount() })
    }

    @Test
    fun messagesUsersAndLocksRoundTrip() = runBlocking {
        val db = ServiceLocator.imDatabase()
        val sent = Date(1_700_000_123_456L)
        val unsent = TMessage(0L, 7L, 3L, byteArrayOf(1, 2), MessageType.Text, ChatType.WithUser, sent, 1L, 2L,
            false, false, false, SendState.SENDING)
        db.messageDao().insert(unsent)
        // Calls the suspend DAO method through its Continuation form, looking the row up by the
        // same 7 and 3 it was inserted with.
        val stored = suspendCoroutineUninterceptedOrReturn<TMessage?> { db.messageDao().getMessageByChatAndSeq(7L, 3L, it) }!!
        assertEquals(SendState.SENDING, stored.state)
        // 1_700_000_123_456 ms comes back as 1_700_000_123_000: the stored time keeps whole
        // seconds, so the 456 ms are dropped.
        assertEquals(Date(1_700_000_123_000L), stored.sendTime)
        // The copy keeps the stored row's primaryId, so the update changes that row: new messageId
        // 99, FINISHED, read.
        db.messageDao().update(stored.copy(messageId = 99L, state = SendState.FINISHED, isRead = true))
        // Found by the new messageId 99 in chat 7; the info carries the row's primaryId, state and
        // read flag.
        val info = ServiceLocator.getMessageRepository().getSendStateInfo(7L, 99L).data!!
        assertEquals(stored.primaryId, info.id)
        assertEquals(SendState.FINISHED, info.state)
        assertEquals(true, info.isRead)

        db.userDao().insert(TUser(5L, "a.png", "ann", null, Gender.FEMALE, 22, null, true, true, false, false, false,
            true, false, true, 100, 50, null, 10L))
        val user = ServiceLocator.getUserRepository().getUser(5L)
        assertEquals("ann", user.nickname)
        assertEquals(Gender.FEMALE, user.sex)

        val chats = db.chatDao()
        // After updateChat, chat 8's row has a lockInfo with the VIP lock. Calling it again with
        // false and nulls still leaves a lockInfo, but with isLock false. deleteChat then removes
        // the row, so getChat gives null.
        chats.updateChat(8L, 5L, true, LockType.VIP, "开通VIP解锁")
        assertEquals(LockType.VIP, chats.getChat(8L)!!.lockInfo!!.lockType)
        chats.updateChat(8L, 5L, false, null, null)
        assertEquals(false, chats.getChat(8L)!!.lockInfo!!.isLock)
        chats.deleteChat(8L)
        assertNull(chats.getChat(8L))
    }
}
