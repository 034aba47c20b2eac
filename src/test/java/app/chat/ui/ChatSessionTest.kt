/*
 * Drives the running app under Robolectric through AppRunner to test the one-to-one chat page from
 * end to end. start() clears IM state left by an earlier test, signs in `me` and creates `peer`
 * with the nickname "Lily". stop() shuts the host down and drains the main looper. Each test seeds
 * ImServer or host.store, opens a chat through the router and taps its views. It then waits for
 * what the page shows and what the server side recorded. peerSays and peerSends push protobuf
 * ChatMessages from the peer, while texts, row, buttons and find walk view trees to read lists and
 * pop-ups.
 */
package app.chat.ui

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.login.Session
import app.util.openChat
import app.widget.job.picker.PhotoItem
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import imkit.message.MessageId
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import app.odin.call.gift.modal.GiftModal
import com.opensource.svgaplayer.SVGAImageView
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pb.Conversation
import pb.User
import standin.im.ImServer

/** The 1:1 chat session, reached from the running app against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ChatSessionTest {
    /**
     * JUnit makes a new test-class instance for every test, so each test gets its own AppRunner.
     */
    private val host = AppRunner()
    /**
     * Set in start(); reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var me: standin.server.User
    private lateinit var peer: standin.server.User

    @Before
    fun start() {
        // a fresh process: no IM connection or chats left from an earlier test
        imkit.IMSdk.client?.disconnect()
        // Emptied so that chatWith lookups and session lists see only this test's conversations.
        imkit.IMSdk.conversations().clear()
        // Runs whatever the disconnect and clear posted to the main thread before the server is
        // reset under them.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        ImServer.reset()
        PreferenceStore.editor().putBoolean("privacy_show", true)
        // The last argument is the same one signedInHome passes as the user's sex.
        val login = host.store.login("wx:chat", "d1", 1)
        me = login.user
        // The nickname set here is what the chat title and the peer's messages show.
        peer = host.store.createUser(2).apply { nickname = "Lily" }
        // signed in before: the session and the user id are kept
        Session.setSid(login.sid)
        PreferenceStore.setLastUid(me.uid)
        // Both location permissions are held before launch, so the app's location checks find them
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun stop() {
        // Stopped before the looper is drained, so anything the shutdown posts is run as well.
        host.stop()
        // the IM data posted last is delivered: a post left pending would hold the next test's updates
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The peer's message through the IM server stand-in. */
    private fun peerSays(text: String) {
        // Carries the peer's uid and nickname, and a send time in seconds because
        // currentTimeMillis is divided by 1000.
        val message = Conversation.ChatMessage.newBuilder()
            .setUser(User.UserInfo.newBuilder().setUserId(peer.uid).setNickname(peer.nickname))
            .setType(Conversation.ChatMessageType.CMT_Text)
            .setContent(Conversation.ChatMessageContent.newBuilder().setText(text))
            .setSendTime(System.currentTimeMillis() / 1000)
            .build()
        // The payload is the raw protobuf bytes; tests read them back from ImServer.history with
        // ChatMessage.parseFrom.
        ImServer.send(peer.uid, me.uid, MessageId.PT_ChatMessage.name, message.toByteArray())
    }

    /** Home, then the chat with [peer] opened as the user page's chat button does (its openChat). */
    private fun openSession(): Chat2SessionPage {
        // Must come before settleHome and the router use below, which need the launched activity.
        host.launch()
        // home's entry pop-ups come first: a page opened before them would be under them
        host.settleHome()
        // openChat runs in a coroutine on the activity's scope, so this call returns at once and
        // pageUnder does the waiting.
        host.activity.lifecycleScope.launch {
 host.activity.router.openChat(peer.uid) 
        }
        // The page type is inferred from the return type, Chat2SessionPage.
        return host.pageUnder()
    }

    /**
     * Reads the message TextView of the latest toast's view; gives null when there is no toast or
     * no such view.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Depth-first, and it collects every TextView (Buttons and EditTexts included) in child order;
     * a leaf that is not a TextView contributes nothing.
     */
    private fun buttons(root: View): List<TextView> =
        if (root is TextView) listOf(root) else (root as? ViewGroup)?.children?.flatMap { buttons(it) }?.toList().orEmpty()

    /**
     * Yields one string per adapter position, in adapter order: the text of the first TextView in
     * a freshly bound holder.
     */
    private fun texts(page: Chat2SessionPage): List<String> {
        // The first RecyclerView anywhere under messageContainer; the !! throws if the page has
        // none.
        val list = page.requireView().findViewById<ViewGroup>(R.id.messageContainer).let { find(it, RecyclerView::class.java) }!!
        // A MeasureSpec of 0 is UNSPECIFIED; the fixed 1000×5000 layout gives the list bounds
        // before holders are created against it.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        return (0 until list.adapter!!.itemCount).map { i ->
            val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(i))
            @Suppress("UNCHECKED_CAST")
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, i)
            // Throws NullPointerException for a row that holds no TextView.
            find(holder.itemView, TextView::class.java)!!.text.toString()
        }
    }

    /** The row of the message showing [text], bound as the list binds it. */
    private fun row(page: Chat2SessionPage, text: String): MessageRow = host.waitFor {
        // Returning null from this block, when no row matches, makes waitFor try again.
        val list = find(page.requireView().findViewById<ViewGroup>(R.id.messageContainer), RecyclerView::class.java)!!
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        (0 until adapter.itemCount).map { i -> adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView as MessageRow }
            .firstOrNull { it.text.text.toString() == text }
    }

    private fun <T : View> find(v: View, type: Class<T>): T? {
        // Pre-order search: the root itself is checked first.
        if (type.isInstance(v)) return type.cast(v)
        // The non-local return leaves find with the first match, so later siblings are not
        // searched.
        if (v is ViewGroup) v.children.forEach { c -> find(c, type)?.let { return it } }
        return null
    }

    @Test
    fun textGoesToThePeerAndTheReplyShows() {
        // Sent before the page exists, so the page has to load it rather than receive it live.
        peerSays("你好")
        val page = openSession()
        // The title shows the peer's nickname once the page has the peer's profile.
        host.waitFor { page.requireView().findViewById<TextView>(R.id.title).text.takeIf { it == "Lily" } }
        host.waitFor { texts(page).takeIf { "你好" in it } }

        page.requireView().findViewById<EditText>(R.id.editMessage).setText("hi Lily")
        page.requireView().findViewById<View>(R.id.sendMessage).performClick()
        host.waitFor { texts(page).takeIf { "hi Lily" in it } }
        // The history holds both directions in send order: the peer's greeting first, then the
        // reply typed below.
        assertEquals(listOf("你好", "hi Lily"), ImServer.history(me.uid, peer.uid, 10).map {
            Conversation.ChatMessage.parseFrom(it.payload).content.text
        })

        peerSays("nice to meet you")
        // An incoming message is checked as the last row, so it is appended after the earlier two.
        host.waitFor { texts(page).takeIf { it.last() == "nice to meet you" } }
        host.print(page)
    }

    @Test
    fun giftPanelChecksTheCoinsThenSendsAndAnIncomingGiftPlays() {
        val page = openSession()
        // The floating gift button opens GiftModal, which pageUnder waits for on top of the chat.
        page.requireView().findViewById<View>(R.id.floatGiftButton).performClick()
        val panel = host.pageUnder<GiftModal>()
        // The rose is found by the prefix of its label, because the label carries more text after
        // the name.
        val rose = host.waitFor { buttons(panel.requireView()).firstOrNull { it.text.startsWith("玫瑰") } }
        // no coins: the server refuses, nothing is sent and the panel stays
        rose.performClick()
        // A "gift/send" request reaches host.requests even though the user has no coins.
        host.waitFor { host.requests.firstOrNull { it.first == "gift/send" } }
        // the coin charge page asks for coins; closed unpaid, nothing more is sent
        host.activity.router.close(host.page<app.payment.charge.CoinChargePage>())
        // The gift panel is still attached after the charge page closes.
        host.waitFor { Unit.takeIf { panel.isAdded } }
        assertTrue(host.store.giftsSent.isEmpty())

        me.diamonds = 100
        rose.performClick()
        host.waitFor { Unit.takeIf { !panel.isAdded } }
        // Starting from 100, one rose leaves 90, so it costs 10.
        assertEquals(90, me.diamonds)
        // Exactly one gift was recorded: to the peer, with gift id 1.
        assertEquals(listOf(peer.uid to 1L), host.store.giftsSent.map { it.to to it.giftId })
        assertEquals("成功送出玫瑰", host.waitFor { toast() })

        // the peer's gift plays its effect through the SVGA player
        val svga = page.requireView().findViewById<SVGAImageView>(R.id.giftSvgaImageView)
        // A gift from the peer (gift id "2", count 1) is sent with no nickname.
        ImServer.send(peer.uid, me.uid, MessageId.PT_ChatMessage.name, Conversation.ChatMessage.newBuilder()
            .setUser(User.UserInfo.newBuilder().setUserId(peer.uid))
            .setType(Conversation.ChatMessageType.CMT_Gift)
            .setContent(Conversation.ChatMessageContent.newBuilder().setGift(Conversation.ChatCT_Gift.newBuilder().setGiftId("2").setGiftNum(1)))
            .setSendTime(System.currentTimeMillis() / 1000).build().toByteArray())
        // The player's callback becomes non-null once the incoming gift is handled.
        host.waitFor { svga.callback }
    }

    @Test
    fun photoIsCompressedAndSent() {
        val page = openSession()
        val context = page.requireContext()
        val picked = java.io.File(context.cacheDir, "picked.png")
        // A 2000×1000 ARGB bitmap saved as PNG; PNG ignores the quality value of 100.
        picked.outputStream().use { android.graphics.Bitmap.createBitmap(2000, 1000, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // what the gallery hands back, as the page's picker callback gets it
        page.lifecycleScope.launch { page.ImagePickedTask(null, PhotoItem(context, picked.path), null).invoke(this) }
        // The last history entry is what the page sent after it handled the picked file.
        val sent = host.waitFor { ImServer.history(me.uid, peer.uid, 10).lastOrNull() }.let { Conversation.ChatMessage.parseFrom(it.payload) }
        assertEquals(Conversation.ChatMessageType.CMT_Image, sent.type)
        // The sent image URL is a local file path that exists and ends in ".jpg", although the
        // picked file was a PNG.
        assertTrue(sent.content.imageUrl.endsWith(".jpg") && java.io.File(sent.content.imageUrl).exists())

    }

    @Test
    fun lockedChatOpensOnlyWhenTheServerLiftsTheLock() {
        // A level-2 lock with its message is on the pair before the chat opens.
        ImServer.lock(me.uid, peer.uid, 2, "开通VIP即可聊天")
        val page = openSession()
        val mask = page.requireView().findViewById<View>(R.id.freeChatMask)
        val input = page.requireView().findViewById<EditText>(R.id.editMessage)
        host.waitFor { Unit.takeIf { mask.isShown } }
        // While the mask shows, the input cannot be typed into.
        assertTrue(!input.isEnabled)

        // not VIP: the server refuses and the chat stays locked
        page.requireView().findViewById<View>(R.id.freeChatMaskTip).performClick()
        // The refusal toast text differs from the lock message given to ImServer.
        assertEquals("开通VIP即可解锁聊天", host.waitFor { toast() })
        // After the refusal, the mask still shows and the input is still disabled.
        assertTrue(mask.isShown && !input.isEnabled)

        me.vip = true
        // The tip is tapped again only after it becomes clickable once more following the first
        // refusal.
        host.waitFor { page.requireView().findViewById<View>(R.id.freeChatMaskTip).takeIf { it.isClickable } }.performClick()
        host.waitFor { Unit.takeIf { !mask.isShown && input.isEnabled } }
        // Lifting the lock removes it from ImServer, not only from the page.
        assertEquals(null, ImServer.lockOf(me.uid, peer.uid))
        input.setText("hi")
        page.requireView().findViewById<View>(R.id.sendMessage).performClick()
        // Checked right after the click, without a wait.
        assertEquals(1, ImServer.history(me.uid, peer.uid, 10).size)
    }

    @Test
    fun aChatThePeerStartsTakesTheServersLockAGiftLiftsItAndANewVipLockShowsTheSnackbar() {
        // A level-1 lock that a gift can lift.
        ImServer.lock(me.uid, peer.uid, 1, "送个礼物即可聊天")
        // Started without openSession, so the peer's message below arrives after sign-in.
        host.startSignedIn("wx:chat")
        peerSays("你好")
        // The chat is opened only after the IM SDK holds the conversation that the incoming
        // message created.
        host.waitFor { imkit.IMSdk.conversations().chatWith(peer.uid) }
        host.activity.lifecycleScope.launch { host.activity.router.openChat(peer.uid) }
        val page = host.pageUnder<Chat2SessionPage>()
        val mask = page.requireView().findViewById<View>(R.id.freeChatMask)
        // The server's lock reaches a chat the peer started: the mask shows and the input is
        // disabled.
        host.waitFor { Unit.takeIf { mask.isShown && !page.requireView().findViewById<EditText>(R.id.editMessage).isEnabled } }
        // a gift lifts the lock on the server, which tells the app: the mask goes
        me.diamonds = 100
        page.requireView().findViewById<View>(R.id.floatGiftButton).performClick()
        host.waitFor { buttons(host.pageUnder<GiftModal>().requireView()).firstOrNull { it.text.startsWith("玫瑰") } }.performClick()
        host.waitFor { Unit.takeIf { !mask.isShown } }
        // the server locks the open chat until VIP: the mask again, and the snackbar
        ImServer.lock(me.uid, peer.uid, 2, "开通VIP即可聊天")
        // The snackbar is found by this string resource's text anywhere in the window's view tree,
        // together with the mask showing again.
        val text = page.getString(R.string.free_chat_input_masked)
        host.waitFor { buttons(host.activity.window.decorView).firstOrNull { it.text == text && mask.isShown } }
    }

    @Test
    fun quickReplyIsSent() {
        val page = openSession()
        page.requireView().findViewById<View>(R.id.quickReply).performClick()
        // Tapping the quick-reply view opens QuickReplyModal on top.
        val replies = host.pageUnder<QuickReplyModal>()
        // Whatever reply is listed first is used, so the test holds for any list contents.
        val first = host.waitFor { buttons(replies.requireView()).firstOrNull() }
        val text = first.text.toString()
        first.performClick()
        host.waitFor { Unit.takeIf { !replies.isAdded } }
        // single(): exactly one message was sent, and its text is the tapped reply.
        assertEquals(text, Conversation.ChatMessage.parseFrom(ImServer.history(me.uid, peer.uid, 10).single().payload).content.text)
        // The sent reply also shows in the message list.
        host.waitFor { texts(page).takeIf { text in it } }
    }

    @Test
    fun aNewChatShowsThePeerOnlineAndAsksTheServerForTheWeChatExchange() {
        ImServer.connect(peer.uid, "peer") { } // the peer's device is online; no message yet
        val page = openSession()
        // The title and the online state text both come from the peer being connected.
        host.waitFor { page.requireView().takeIf { it.findViewById<TextView>(R.id.title).text == "Lily" && it.findViewById<TextView>(R.id.state).text == "在线" } }
        page.requireView().findViewById<View>(R.id.exWeChat).performClick()
        // The exchange request is recorded as (from, to, kind).
        assertEquals(Triple(me.uid, peer.uid, "exchange"), host.waitFor { host.store.wxRequests.firstOrNull() })
    }

    @Test
    fun customerServiceChatOpensFromItsLinkAndTakesText() {
        host.launch()
        // Only waits for home; its pop-ups are not settled before routing.
        host.pageUnder<HomeFragment>()
        // a menu item or banner whose link is "sessionCS"
        host.activity.lifecycleScope.launch { app.util.AppUtils.routeUri("sessionCS", host.activity.router, host.activity) }
        val page = host.pageUnder<app.conversation.ConversationPage>()
        // The customer-service account id, once it is known.
        val cs = host.waitFor { host.store.csAccount }
        page.requireView().findViewById<EditText>(R.id.editMessage).setText("在吗")
        page.requireView().findViewById<View>(R.id.sendMessage).performClick()
        // The message is found in the history between `me` and that account.
        assertEquals("在吗", Conversation.ChatMessage.parseFrom(host.waitFor { ImServer.history(me.uid, cs, 10).firstOrNull() }.payload).content.text)
    }

    @Test
    fun kitSessionPageTakesItsMessageListFromTheAppsBridge() {
        peerSays("你好")
        host.launch()
        host.pageUnder<HomeFragment>()
        // the app handed the IM kit its bridge; the kit's session page (route "session") asks it for the message list
        assertEquals("IMDepImpl", imkit.IMSdk.sessionDep!!.javaClass.simpleName)
        val chat = host.waitFor { imkit.IMSdk.conversations().chatWith(peer.uid) }
        // The kit's page receives the conversation as its protobuf bytes under "chat".
        host.activity.router.navigate("session", mapOf("chat" to chat.toByteArray()))
        val page = host.pageUnder<app.chat.session2.ChatSessionPage>()
        // The message list is a child fragment found by its "messageList" tag.
        val list = host.waitFor { page.childFragmentManager.findFragmentByTag("messageList") as? app.chat.session2.list.MessageListFragment }
        // One item: the peer's greeting, read through the bridge.
        host.waitFor { list.view?.let { find(it, RecyclerView::class.java) }?.adapter?.itemCount?.takeIf { it == 1 } }
    }

    @Test
    fun historyTheServerKeptShowsInANewSession() {
        // an earlier run of the app was handed this message; the IM server kept it
        val earlier = ImServer.Connection { }
        // A connection for `me` that ignores what it is handed, so the message below counts as
        // delivered without reaching the app.
        ImServer.connect(me.uid, "earlier", earlier)
        peerSays("上次聊到哪了")
        // Closed before the page opens, so the app can learn of the message only from the server's
        // history.
        ImServer.disconnect(me.uid, earlier)
        val page = openSession()
        // Exactly one row, so the kept message is not shown twice.
        host.waitFor { texts(page).takeIf { it == listOf("上次聊到哪了") } }
        host.waitFor { page.requireView().findViewById<TextView>(R.id.title).text.takeIf { it == "Lily" } }
    }

    /** The peer's message of [type] with [content] through the IM server stand-in. */
    private fun peerSends(type: Conversation.ChatMessageType, content: Conversation.ChatMessageContent.Builder) {
        // Like peerSays, but the caller chooses the type and fills the content builder.
        ImServer.send(peer.uid, me.uid, MessageId.PT_ChatMessage.name, Conversation.ChatMessage.newBuilder()
            .setUser(User.UserInfo.newBuilder().setUserId(peer.uid).setNickname(peer.nickname))
            .setType(type).setContent(content).setSendTime(System.currentTimeMillis() / 1000).build().toByteArray())
    }

    /**
     * Text of the primary clip's first item; null when the clipboard has no clip.
     */
    private fun clipboard(): String? = RuntimeEnvironment.getApplication().getSystemService(android.content.ClipboardManager::class.java)
        .primaryClip?.getItemAt(0)?.text?.toString()

    @Test
    fun messageRowsHandTheirTapsToTheirHandlers() {
        peerSays("你好")
        // A red packet (id 7) sent with type CMT_Unknown; its row shows the "[红包]" label followed
        // by the blessing.
        peerSends(Conversation.ChatMessageType.CMT_Unknown, Conversation.ChatMessageContent.newBuilder()
            .setRedPacket(pb.Session.Chat2CT_RedPacket.newBuilder().setId(7).setBlessing("恭喜发财")))
        // A WeChat exchange request with empty content.
        peerSends(Conversation.ChatMessageType.CMT_ExchangeWechat, Conversation.ChatMessageContent.newBuilder())
        val page = openSession()
        // the avatar opens the sender's page
        row(page, "你好").avatar.performClick()
        val user = host.pageUnder<app.user.detail.UserPage>()
        // UserPage receives the sender as a UserInfo parcelable under "userInfo".
        assertEquals(peer.uid, user.requireArguments().getParcelable<pub.fury.im.features.user.UserInfo>("userInfo")!!.uid)
        host.activity.router.close(user)
        // a long press copies the text
        row(page, "你好").performLongClick()
        // A long press on the row puts the message text on the clipboard.
        assertEquals("你好", clipboard())
        // the red packet card opens its grab pop-up
        row(page, "[红包] 恭喜发财").text.performClick()
        val grab = host.pageUnder<app.party.redpacket.grab.GrabRedPacketModal>()
        // The grab pop-up names the sender by nickname.
        assertEquals("来自 Lily的红包", grab.requireView().findViewById<TextView>(app.AppResourceIds.fromWho).text.toString())
        host.activity.router.close(grab)
        // the peer's WeChat exchange: a tap agrees to it
        row(page, "对方想和你交换微信，点此交换").text.performClick()
        // Agreeing records an exchange request from `me` to the peer.
        assertEquals(Triple(me.uid, peer.uid, "exchange"), host.waitFor { host.store.wxRequests.firstOrNull() })
    }

    @Test
    fun doubleHitShowsAfterAGiftAndSendsItAgain() {
        val page = openSession()
        val fab = page.requireView().findViewById<View>(R.id.doubleHitFab)
        // The double-hit button is hidden until a gift appears in the chat.
        assertTrue(!fab.isShown)
        peerSends(Conversation.ChatMessageType.CMT_Gift, Conversation.ChatMessageContent.newBuilder()
            .setGift(Conversation.ChatCT_Gift.newBuilder().setGiftId("1").setGiftNum(1)))
        // The button also shows after a gift the peer sent.
        host.waitFor { Unit.takeIf { fab.isShown } }
        me.diamonds = 100
        fab.performClick()
        // The resend goes to the peer and uses gift id 1, the id of the gift just received.
        assertEquals(listOf(peer.uid to 1L), host.waitFor { host.store.giftsSent.takeIf { it.isNotEmpty() } }.map { it.to to it.giftId })
    }

    @Test
    fun kitSessionsDoubleHitWithoutAnOwnGiftDoesNothing() {
        peerSends(Conversation.ChatMessageType.CMT_Gift, Conversation.ChatMessageContent.newBuilder()
            .setGift(Conversation.ChatCT_Gift.newBuilder().setGiftId("1").setGiftNum(1)))
        host.launch()
        host.settleHome()
        val chat = host.waitFor { imkit.IMSdk.conversations().chatWith(peer.uid) }
        host.activity.router.navigate("session", mapOf("chat" to chat.toByteArray()))
        val page = host.pageUnder<app.chat.session2.ChatSessionPage>()
        // The page's view model holds the one gift message before the tap.
        host.waitFor { page.chatViewModel.messages.value?.takeIf { it.size == 1 } }
        // the only gift is the peer's: the tap finds none of the user's to send again
        val fab = page.requireView().findViewById<View>(R.id.doubleHitFab)
        me.diamonds = 100
        // Crashes recorded before the tap are skipped, so only the tap's own crashes are compared.
        val crashes = pub.fury.net.report.CrashReportModule.crashes.size
        fab.performClick()
        // The button becomes clickable again once the tap has been handled.
        host.waitFor { Unit.takeIf { fab.isClickable } }
        assertEquals(emptyList<Any>(), pub.fury.net.report.CrashReportModule.crashes.drop(crashes))
        // No gift request was made at all.
        assertTrue(host.requests.none { it.first == "gift/send" })
    }

    @Test
    fun threeGiftsInAMomentEachReachTheSessionsListeners() {
        val page = openSession()
        val heard = ArrayList<Long>()
        // Only messages of this page's chat are recorded, by their gift count.
        val listener: (pub.fury.im.domain.entity.EMessage) -> Unit = { if (it.chatId == page.chatId) heard += it.content().gift.giftNum }
        imkit.core.ServiceLocator.messageService().addMessageListener(listener)
        // Three gifts (counts 1, 2 and 3) are sent back to back.
        for (n in 1L..3L) peerSends(Conversation.ChatMessageType.CMT_Gift, Conversation.ChatMessageContent.newBuilder()
            .setGift(Conversation.ChatCT_Gift.newBuilder().setGiftId("1").setGiftNum(n)))
        host.waitFor { page.lastGiftMessage }
        // Removed so it does not outlive this test.
        imkit.core.ServiceLocator.messageService().removeMessageListener(listener)
        // The listener heard each gift once, in send order.
        assertEquals(listOf(1L, 2L, 3L), heard)
    }

    @Test
    fun aGiftTheUserSendsShowsInTheChatAndArmsTheDoubleHit() {
        val page = openSession()
        val fab = page.requireView().findViewById<View>(R.id.doubleHitFab)
        me.diamonds = 100
        page.requireView().findViewById<View>(R.id.floatGiftButton).performClick()
        host.waitFor { buttons(host.pageUnder<GiftModal>().requireView()).firstOrNull { it.text.startsWith("玫瑰") } }.performClick()
        // The user's own gift also shows the double-hit button.
        host.waitFor { Unit.takeIf { fab.isShown } }
        // The page's last gift is now the user's own.
        assertEquals(me.uid, page.lastGiftMessage!!.sender.id)
        fab.performClick()
        // Two gifts in total, both to the peer: the panel's one and the double hit's one.
        assertEquals(listOf(peer.uid, peer.uid), host.waitFor { host.store.giftsSent.takeIf { it.size == 2 } }.map { it.to })
    }

    @Test
    fun exchangedWeChatIdIsCopied() {
        // Both users' WeChat ids are set before the exchange.
        host.store.wechatIds[peer.uid] = "lily_wx"
        host.store.wechatIds[me.uid] = "me_wx"
        // The peer asked first, so the tap below completes the exchange.
        host.store.wxRequests += Triple(peer.uid, me.uid, "exchange") // the peer asked before
        val page = openSession()
        page.requireView().findViewById<View>(R.id.exWeChat).performClick()
        // The row showing the peer's id has a copy view.
        row(page, "对方的微信：lily_wx").copy.performClick()
        assertEquals("lily_wx", clipboard())
        // The toast is read through host.lastToast, not the local toast().
        assertEquals("已复制到剪贴板", host.waitFor { host.lastToast() })
    }

    @Test
    fun customerServiceAsksForVipFirstAndItsGiftIsSentAgainFromTheDoubleHit() {
        // The customer-service chat asks for VIP before it opens.
        host.store.csNeedsVip = true
        host.launch()
        // home's entry pop-ups come first: a page opened before them would be under them
        host.settleHome()
        host.activity.lifecycleScope.launch { app.util.AppUtils.routeUri("sessionCS", host.activity.router, host.activity) }
        // The link opens a confirm dialog instead of the chat.
        val confirm = host.pageUnder<app.widget.job.dialog.ConfirmDialogPage>()
        assertTrue(buttons(confirm.requireView()).any { it.text.endsWith("开通VIP后即可联系在线客服") })
        // VIP is set before the dialog's button is tapped, so the chat opens.
        me.vip = true
        buttons(confirm.requireView()).first { it.text == "开通VIP" }.performClick()
        val page = host.pageUnder<app.conversation.ConversationPage>()
        me.diamonds = 100
        // The customer-service chat has the same gift button and double hit as a user chat.
        page.requireView().findViewById<View>(R.id.floatGiftButton).performClick()
        val panel = host.pageUnder<GiftModal>()
        host.waitFor { buttons(panel.requireView()).firstOrNull { it.text.startsWith("玫瑰") } }.performClick()
        val fab = page.requireView().findViewById<View>(R.id.doubleHitFab)
        host.waitFor { Unit.takeIf { fab.isShown } }
        fab.performClick()
        // Two gifts to the customer-service account: the panel's one and the double hit's one.
        host.waitFor { host.store.giftsSent.filter { it.to == host.store.csAccount }.takeIf { it.size == 2 } }
    }
}
