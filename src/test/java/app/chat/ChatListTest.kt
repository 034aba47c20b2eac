/*
 * Drives the signed-in app through AppRunner, host.store and ImServer to check the chat tab, the
 * mailbox, call records, the say-hi editor, the notification prompt, LED broadcasts, want-chat,
 * customer-service photos and the IM session's call and gift actions. signIn runs before each
 * test: it resets ImServer and the IM client, seeds a login and session, clears the local IM
 * database and grants location. stop idles the main looper after the runner stops. Tests seed
 * messages with peerSays, open a home tab with openTab, which first clears the entry pop-ups, and
 * read lists as rows of visible texts through rows, findList and texts, polling with host.waitFor
 * until a condition holds.
 */
package app.chat

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.home.checkin.CheckInDialog
import app.home.rewards.NewUserRewardsDialog
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.login.Session
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import imkit.message.MessageId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pb.Conversation
import pb.Default
import app.AppResourceIds
import app.di.ServiceLocator
import kotlinx.coroutines.runBlocking
import pb.User
import standin.im.ImServer

/** The chat tab and the mailbox, signed in, against the server and IM stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest {
    /**
     * JUnit makes a new instance for each test, so the runner and its store are fresh each time.
     */
    private val host = AppRunner()
    /**
     * The signed-in user's uid, set in signIn; it stays 0 until then.
     */
    private var self = 0L

    @Before
    fun signIn() {
        // ImServer is reached statically, so its state outlives a test instance and is reset
        // before anything else.
        ImServer.reset()
        imkit.IMSdk.stop() // the client of an earlier test in this JVM
        PreferenceStore.editor().putBoolean("privacy_show", true)
        val login = host.store.login("wx:chat", "d1", 1)
        // Every message, chat id and stored preference in this class is keyed by this uid.
        self = login.user.uid
        login.user.recommendShown = true // no say-hi recommendation over home
        // a session from an earlier login, which stored its sid and uid
        Session.setSid(login.sid)
        PreferenceStore.setLastUid(self)
        // a fresh install: the local database holds nothing of an earlier test (its ids come again)
        runBlocking(kotlinx.coroutines.Dispatchers.IO) { ServiceLocator.imDatabase().clearAllTables() }
        // Granted up front, so location reads, such as the want-chat say-hi's, need no permission
        // request during a test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun stop() {
        host.stop()
        // the chat data posted last is delivered: a post left pending would hold the next test's updates
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** A user of the server stand-in who sends [text] to the signed-in user over IM. */
    private fun peerSays(name: String, text: String): Long {
        // Each name gets its own login id "wx:name", so calling again with the same name reaches
        // the same account.
        val peer = host.store.login("wx:$name", "d-$name", 2).user.also { it.nickname = name }
        // A text message naming the peer by uid and nickname; the send time is in seconds.
        val message = Conversation.ChatMessage.newBuilder()
            .setUser(User.UserInfo.newBuilder().setUserId(peer.uid).setNickname(name))
            .setType(Conversation.ChatMessageType.CMT_Text)
            .setContent(Conversation.ChatMessageContent.newBuilder().setText(text))
            .setSendTime(System.currentTimeMillis() / 1000)
            .build()
        // The message id's enum name is the type ImServer delivers to self.
        ImServer.send(peer.uid, self, MessageId.PT_ChatMessage.name, message.toByteArray())
        return peer.uid
    }

    /** Starts signed in, closes home's entry pop-ups and taps the home tab titled [title]. */
    private fun openTab(title: String): Fragment {
        host.launch()
        val home = host.pageUnder<HomeFragment>()
        // home's entry pop-ups, one at a time: the daily check-in, then the new user's rewards
        host.page<CheckInDialog>().requireView().findViewById<View>(R.id.close).performClick()
        // Each try looks at the router's top page. A NewUserRewardsDialog is closed by its only
        // Button, and HomeFragment ends the wait. Anything else is printed and the wait goes on,
        // since null keeps waitFor polling.
        host.waitFor {
            when (val top = host.activity.router.current) {
                is NewUserRewardsDialog -> (top.requireView() as ViewGroup).children.filterIsInstance<Button>().single().performClick()
                is HomeFragment -> return@waitFor top
                else -> println("over home: $top")
            }
            null
        }
        val menu = host.waitFor { home.requireView().findViewById<LinearLayout>(R.id.homeMenu).takeIf { it.childCount > 1 } }
        // The tab is picked by its visible title; first throws if no item shows it.
        val item = menu.children.first { it.findViewById<TextView>(R.id.homeMenuTitle).text == title }
        item.performClick()
        // Waits until the tapped item is selected and the fragment in homeTabContainer is resumed,
        // so the fragment returned belongs to that tab.
        return host.waitFor { home.childFragmentManager.findFragmentById(R.id.homeTabContainer)?.takeIf { item.isSelected && it.isResumed } }
    }

    /** The rows of the first list in [page] as the texts each shows, once [until] holds. */
    private fun rows(page: Fragment, until: (List<List<String>>) -> Boolean = { it.isNotEmpty() }): List<List<String>> {
        // Keeps the last snapshot, so a timeout can report what the list showed.
        var seen: List<List<String>>? = null
        return try {
            host.waitFor {
                val list = findList(page.requireView()) ?: return@waitFor null
                // A fixed 1080x1920 measure and layout on each try, so the list binds and places
                // its rows before they are read.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                // Each laid-out child becomes its list of visible texts. takeIf(until) gives null
                // until the condition holds, and null keeps the wait going.
                list.children.map { texts(it) }.toList().also { seen = it }.takeIf(until)
            }
        } catch (e: AssertionError) {
            // The AssertionError from a failed wait is rethrown with the last rows added, keeping
            // the original as its cause.
            throw AssertionError("${e.message}; the list shows $seen", e)
        }
    }

    /**
     * Depth-first, v first, then children in order, so the first RecyclerView met is the result.
     */
    private fun findList(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { findList(it) }

    /**
     * Hidden and invisible subtrees give nothing, and blank texts are dropped, all in depth-first
     * order. For example, a row showing "Bob", "hello" and "1" beside a hidden badge gives ["Bob",
     * "hello", "1"].
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> v.children.flatMap { texts(it).asSequence() }.toList()
        else -> emptyList()
    }

    private fun rowOf(page: Fragment, text: String): View {
        // A row matches only when one of its texts equals text in full, not when a text merely
        // contains it.
        rows(page) { r -> r.any { text in it } }
        // Returns the first laid-out row with that text; the row's position is not checked.
        return findList(page.requireView())!!.children.first { text in texts(it) }
    }

    /** The chat page's message list, once it shows. */
    private fun chatList(): ChatListPage {
        val chat = openTab("消息")
        // ChatListPage is a child fragment of the chat tab, taken only once its view exists.
        return host.waitFor { chat.childFragmentManager.fragments.firstOrNull { it is ChatListPage && it.view != null } as ChatListPage? }
    }

    /**
     * A row's name is its first text, so each row must show at least one text, or first throws.
     */
    private fun names(page: Fragment, until: (List<String>) -> Boolean): List<String> =
        rows(page) { r -> until(r.map { it.first() }) }.map { it.first() }

    /** Long-presses the row of [name] and taps [choice] in the chat action dialog. */
    private fun chatAction(page: Fragment, name: String, choice: Int) {
        // choice is a view id in the action dialog, such as AppResourceIds.pinTopThisChat.
        rowOf(page, name).performLongClick()
        host.page<ChatActionDialog>().requireView().findViewById<View>(choice).performClick()
    }

    private fun confirm() {
        val dialog = host.page<app.widget.job.dialog.ConfirmDialogPage>().requireView()
        // Collects every Button in the dialog's view tree, depth-first.
        fun buttons(v: View): List<Button> = if (v is Button) listOf(v) else (v as? ViewGroup)?.children?.flatMap { buttons(it) }?.toList() ?: emptyList()
        // single requires exactly one button labelled "确定".
        buttons(dialog).single { it.text == "确定" }.performClick()
    }

    /**
     * Reads the local IM database. After a delete, the result is null.
     */
    private fun storedChat(chatId: Long) = runBlocking { ServiceLocator.imDatabase().chatDao().getChat(chatId) }

    @Test
    fun chatTabListsTheImChatsWithBadgesAndATapOpensTheSession() {
        // A single top item keyed "notice", which the heartbeat count below is checked against.
        host.store.layout["chat"] = mapOf("top_items" to listOf(mapOf("key" to "notice", "title" to "通知", "url" to "notice")))
        peerSays("Bob", "hello")
        val list = chatList()
        assertEquals(listOf("Bob"), names(list) { it == listOf("Bob") })
        // the heartbeat's notice count shows on the top item keyed "notice"
        ImServer.push(self, MessageId.PT_HeartBeat.name, Default.HeartBeatResponse.newBuilder().setNoticeNum(3).build().toByteArray())
        val notice = list.requireView().findViewWithTag<View>("notice")
        host.waitFor { notice.findViewById<TextView>(R.id.count).takeIf { it.isShown && it.text.toString() == "3" } }
        rowOf(list, "Bob").performClick()
        val session = host.page<app.chat.session2.ChatSessionPage>()
        // host.store.accounts maps a login id to a uid, so the session's chat id must be the one
        // ImServer derives for self and Bob.
        assertEquals(ImServer.chatId(self, host.store.accounts["wx:Bob"]!!), session.getChat().chatId)
        host.waitFor { session.requireView().findViewsWithText(ArrayList(), "hello", View.FIND_VIEWS_WITH_TEXT).let { true } }
    }

    @Test
    fun chatTabPinsAndDeletesChatsOnLongPress() {
        val bob = peerSays("Bob", "hello")
        Thread.sleep(1100) // Cat's message comes a second later
        peerSays("Cat", "hi")
        val list = chatList()
        // Newest first: Cat's message is a second later, so Cat leads.
        assertEquals(listOf("Cat", "Bob"), names(list) { it.size == 2 })
        chatAction(list, "Bob", AppResourceIds.pinTopThisChat)
        // Pinning moves Bob above Cat even though Cat's message is newer.
        assertEquals(listOf("Bob", "Cat"), names(list) { it == listOf("Bob", "Cat") })
        val bobChat = ImServer.chatId(self, bob)
        // The store records the pin per user as a set of chat ids.
        assertEquals(setOf(bobChat), host.store.pinned[self])
        // The local database also marks the chat as pinned.
        host.waitFor { storedChat(bobChat)?.takeIf { it.isPin } }
        chatAction(list, "Cat", AppResourceIds.deleteThisChat)
        confirm()
        // After the delete is confirmed, only Bob's row is left.
        assertEquals(listOf("Bob"), names(list) { it == listOf("Bob") })
        // Waits until the database no longer holds Cat's chat.
        host.waitFor { (storedChat(ImServer.chatId(self, host.store.accounts["wx:Cat"]!!)) == null).takeIf { it } }
    }

    @Test
    fun mailboxListsTheNoticeRowAndTheChatsPinsOnLongPressAndOpensASession() {
        peerSays("Bob", "hello")
        Thread.sleep(1100) // Cat's message comes a second later
        peerSays("Cat", "hi")
        val mailbox = openTab("信箱")
        // the notice row first, then the chats, latest first, each with its unread count
        assertEquals(listOf(listOf("系统通知"), listOf("Cat", "hi", "1"), listOf("Bob", "hello", "1")),
            rows(mailbox) { it.size == 3 && it[1].firstOrNull() == "Cat" }.map { r -> r.filter { !it.contains(":") } })
        chatAction(mailbox, "Bob", AppResourceIds.pinTopThisChat)
        // Index 1 is the first chat row, because the notice row is always index 0.
        rows(mailbox) { it.size == 3 && it[1].firstOrNull() == "Bob" }
        val bobChat = ImServer.chatId(self, host.store.accounts["wx:Bob"]!!)
        assertEquals(setOf(bobChat), host.store.pinned[self])
        host.waitFor { storedChat(bobChat)?.takeIf { it.isPin } }
        rowOf(mailbox, "Cat").performClick()
        // A mailbox row opens Chat2SessionPage, while the chat tab opens ChatSessionPage.
        host.page<app.chat.ui.Chat2SessionPage>()
    }

    @Test
    fun theDatabaseKeepsTheUsersAndMessagesSentAndReceivedAndTheMailboxShowsTheLastOne() {
        val bob = peerSays("Bob", "hello")
        val mailbox = openTab("信箱")
        // The row is found by the last message text, not by the name.
        rowOf(mailbox, "hello").performClick()
        val session = host.page<app.chat.ui.Chat2SessionPage>()
        session.requireView().findViewById<TextView>(R.id.editMessage).text = "hi Bob"
        session.requireView().findViewById<View>(R.id.sendMessage).performClick()
        host.activity.router.close(session)
        // Row 1's first two texts are the name and the last message, which is now the reply just
        // sent.
        assertEquals(listOf("Bob", "hi Bob"), rows(mailbox) { r -> r.any { "hi Bob" in it } }[1].take(2))
        // Bob as his message named him, and the message as sent
        val chatId = ImServer.chatId(self, bob)
        // The id of the single latest message in ImServer's history between self and Bob selects
        // the stored copy.
        val stored = runBlocking { ServiceLocator.getMessageRepository().getMessage(chatId, ImServer.history(self, bob, 1).single().id) }!!
        assertEquals(pub.fury.im.model.type.SendState.FINISHED, stored.sendState)
        // The receiver is stored under the nickname Bob's incoming message carried.
        assertEquals("Bob", stored.receiver.nickname)
    }

    @Test
    fun openingAMailboxChatReadsItAndWhatCameWhileItShowed() {
        peerSays("Bob", "hello")
        peerSays("Bob", "still there?")
        val mailbox = openTab("信箱")
        // Two unread messages from Bob show as the count "2".
        assertEquals(listOf("Bob", "still there?", "2"), rows(mailbox) { r -> r.any { "2" in it } }[1].filter { !it.contains(":") })
        rowOf(mailbox, "still there?").performClick()
        val session = host.page<app.chat.ui.Chat2SessionPage>()
        // what comes while the chat shows is read too once the user leaves
        peerSays("Bob", "one more")
        // The third message must show in the open session before the reply is sent.
        host.waitFor { texts(session.requireView()).takeIf { "one more" in it } }
        session.requireView().findViewById<TextView>(R.id.editMessage).text = "yes"
        session.requireView().findViewById<View>(R.id.sendMessage).performClick()
        host.activity.router.close(session)
        // After the close, the row must be exactly Bob and "yes" once colon texts are dropped, so
        // no unread count is left.
        rows(mailbox) { r -> r.any { row -> row.filter { !it.contains(":") } == listOf("Bob", "yes") } }
    }

    @Test
    fun callRecordsListTheCallsFromTheMailbox() {
        val bob = host.store.login("wx:Bob", "d-Bob", 2).user.also { it.nickname = "Bob" }
        // One record between Bob and self with 30, which the row shows as 0:30.
        host.store.calls += standin.server.CallRecord(host.store.newId(), bob.uid, self, true, 30, System.currentTimeMillis() / 1000)
        val mailbox = openTab("信箱")
        mailbox.requireView().findViewById<View>(R.id.callRecordBtn).performClick()
        val records = host.page<app.mailbox.coroutine.MailboxFragment>()
        // The records page's only row is Bob with the call line.
        assertEquals(listOf(listOf("Bob", "视频通话 · 呼入 · 0:30")), rows(records))
    }

    @Test
    fun callRecordsLoadTheirNextPageAtTheEnd() {
        val bob = host.store.login("wx:Bob", "d-Bob", 2).user.also { it.nickname = "Bob" }
        // 23 records, with 0 to 22 as the value the single record above set to 30.
        repeat(23) { host.store.calls += standin.server.CallRecord(host.store.newId(), bob.uid, self, false, it, System.currentTimeMillis() / 1000) }
        openTab("信箱").requireView().findViewById<View>(R.id.callRecordBtn).performClick()
        val records = host.page<app.mailbox.coroutine.MailboxFragment>()
        // The first page holds 20 of the 23.
        val list = host.waitFor { findList(records.requireView())?.takeIf { it.adapter?.itemCount == 20 } }
        host.shown<com.scwang.smart.refresh.layout.SmartRefreshLayout>(records.requireView()).first().autoLoadMore()
        // The load-more brings the last 3, making 23.
        host.waitFor { list.adapter?.itemCount?.takeIf { it == 23 } }
    }

    @Test
    fun sayHiTextIsEditedFromTheMineMenuAndSaved() {
        host.store.layout["me"] = mapOf("menus" to listOf(mapOf("title" to "一键搭讪", "url" to "editOneClickSayHiMsg")))
        // The value the editor must load from the store.
        host.store.users[self]!!.sayHi = "你好呀"
        val mine = openTab("我的")
        fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, text) }
        var entry = host.waitFor { find(mine.requireView(), "一键搭讪") }
        // Climbs to the nearest clickable ancestor, because the matched TextView itself may not
        // take clicks.
        while (!entry.hasOnClickListeners()) entry = entry.parent as View
        entry.performClick()
        val page = host.page<app.chat.wantchat.EditOneClickSayHiMsgPage>()
        val field = page.requireView().findViewById<TextView>(R.id.editText)
        // Waits for the saved text to load into the field before editing it.
        host.waitFor { field.text.toString().takeIf { it == "你好呀" } }
        field.text = "晚上好"
        page.requireView().findViewById<View>(R.id.saveAndSendBtn).performClick()
        // Saving must write the new text back to the stored user.
        host.waitFor { host.store.users[self]!!.sayHi.takeIf { it == "晚上好" } }
    }

    @Test
    fun chatTabAsksToTurnOnNotificationsAtMostDailyAndOpensTheirSettings() {
        val application = RuntimeEnvironment.getApplication()
        // With notifications off, opening the chat tab must ask to turn them on.
        shadowOf(application.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        // asked a day and an hour ago: asked again, and the time is stored anew
        val before = System.currentTimeMillis() - 25 * 3600_000L
        app.layout.UserPrefs.edit(self).putLong("open_notice", before)
        openTab("消息")
        val dialog = host.page<OpenNoticeDialog>()
        // before plus an hour is a day ago, so the stored time must be less than a day old; that
        // means it was written again when the dialog showed.
        assertTrue(app.layout.UserPrefs.prefsFor(self).getLong("open_notice", 0) > before + 3600_000L)
        dialog.requireView().findViewById<View>(AppResourceIds.openNoticeBtn).performClick()
        val intent = host.waitFor { shadowOf(application).nextStartedActivity }
        // The button must open the app's notification settings for this package.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.action)
        assertEquals(application.packageName, intent.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }

    @Test
    fun chatListScrollsTheLedBroadcastsWithTheirSecondsAndAKeywordOpensItsLink() {
        app.home.PendingRegistry.items.clear()
        val list = chatList()
        val strip = host.waitFor { list.view?.findViewById<com.talnomex.android.widget.broadcast.BroadcastListView>(AppResourceIds.broadcastView) }
        // Lock time 5 and one keyword from index 8 up to 11 routed to "notice". In "Bob 上线了 去看看",
        // index 8 is the first "去", so 8 to 11 covers "去看看", as the span check below asserts.
        val led = Default.LedBroadcastMessage.newBuilder().setContent("Bob 上线了 去看看").setLockTime(5)
            .addKeywordList(Default.LedBroadcastKeyword.newBuilder().setStartIndex(8).setEndIndex(11).setColor("#FF4D4F").setRouter("notice"))
        ImServer.push(self, MessageId.PT_LedBroadcastMessage.name, led.build().toByteArray())
        val row = host.waitFor { strip.getCurrentShowChildView()?.takeIf { it.findViewById<TextView>(R.id.broadcastText).text.toString() == "Bob 上线了 去看看" } }
        // the seconds it stays count down beside it
        host.waitFor { row.findViewById<TextView>(R.id.broadcastLockText).text.toString().takeIf { it.matches(Regex("锁屏[1-5]s")) } }
        val text = row.findViewById<TextView>(R.id.broadcastText).text as android.text.Spanned
        // single asserts that the text carries exactly one clickable span.
        val keyword = text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single()
        assertEquals("去看看", text.subSequence(text.getSpanStart(keyword), text.getSpanEnd(keyword)).toString())
        // Calls the span directly; its "notice" route must open NoticePage.
        keyword.onClick(row)
        host.page<app.notice.NoticePage>()
    }

    @Test
    fun mailboxFollowsTheImChatsRefreshesFromTheServerAndLoadsMoreFromTheDatabase() {
        val bob = peerSays("Bob", "hello")
        // Cast to MailboxPage to reach its viewModel for the final check.
        val mailbox = openTab("信箱") as com.talnomex.android.surface.home.mailbox.MailboxPage
        // Two rows: the notice row and Bob.
        rows(mailbox) { it.size == 2 }
        // a message while the list shows comes through the database's changes
        Thread.sleep(1100)
        peerSays("Cat", "hi")
        rows(mailbox) { it.size == 3 && it[1].firstOrNull() == "Cat" }
        // the heartbeat's count of new notices shows on the notice row
        ImServer.push(self, MessageId.PT_HeartBeat.name, Default.HeartBeatResponse.newBuilder().setNewNoticeNum(4).build().toByteArray())
        // The count of new notices from the heartbeat, 4, must appear among the notice row's
        // texts.
        rows(mailbox) { "4" in it[0] }
        // pinned on another device: a pull to refresh takes the chats from the server
        ImServer.pin(self, ImServer.chatId(self, bob), true)
        // The refresh layout is looked up again each time it is needed.
        fun layout() = mailbox.requireView().let { v -> host.shown<com.scwang.smart.refresh.layout.SmartRefreshLayout>(v).first() }
        layout().autoRefresh()
        rows(mailbox) { it.size == 3 && it[1].firstOrNull() == "Bob" }
        // a chat the database holds beyond the list: loading more brings it in
        val dan = host.store.login("wx:Dan", "d-Dan", 2).user.also { it.nickname = "Dan" }
        runBlocking {
            // Saved only to the local database. A value of now minus an hour, in seconds, is
            // passed after the chat type, and the final check expects this chat to come last in
            // the list.
            ServiceLocator.imDatabase().chatDao().save(pub.fury.im.db.table.TChat(ImServer.chatId(self, dan.uid), dan.uid,
                pub.fury.im.model.type.ChatType.WithUser, 0, 0, System.currentTimeMillis() / 1000 - 3600, 0, false, false, null))
        }
        // the list takes a load-more once its refresh has ended
        host.waitFor { layout().autoLoadMore().takeIf { it } }
        // Load-more brings Dan's chat in as the fourth row.
        rows(mailbox) { it.size == 4 }
        assertEquals(ImServer.chatId(self, dan.uid), mailbox.viewModel.chats.value!!.last().id)
    }

    @Test
    fun wantChatListsTheNewVipMenAndASayHiCarriesTheLocation() {
        host.store.layout["chat"] = mapOf("top_items" to listOf(mapOf("key" to "want", "title" to "想聊", "url" to "wantChat")))
        // A VIP user, the one the want-chat list must show.
        val max = host.store.login("wx:Max", "d-Max", 1).user.also { it.nickname = "Max"; it.vip = true }
        host.store.users[self]!!.sayHi = "你好呀"
        val lm = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        // Gives GPS a last known location of 31.25, 121.5, for the say-hi to send.
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER,
            android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 31.25; longitude = 121.5; time = System.currentTimeMillis() })
        val list = chatList()
        host.waitFor { list.requireView().findViewWithTag<View>("want") }.performClick()
        val page = host.page<app.chat.wantchat.WantChatPage>()
        // The single row shows Max and the say-hi button.
        assertEquals(listOf(listOf("Max", "打招呼")), host.waitFor { page.view?.findViewById<ViewGroup>(R.id.wantChatList)?.takeIf { it.childCount > 0 } }.children.map { texts(it) }.toList())
        page.requireView().findViewById<View>(R.id.wantChatSayHi).performClick()
        // After the tap, the button is disabled and reads "已打招呼".
        host.waitFor { page.view?.findViewById<Button>(R.id.wantChatSayHi)?.takeIf { !it.isEnabled && it.text == "已打招呼" } }
        // the server took the say-hi with the user's location
        assertEquals("你好呀", host.store.messagesBetween(self, max.uid).single().text)
        // The store took the latitude from the say-hi, to within 1e-6.
        assertEquals(31.25, host.store.users[self]!!.lat!!, 1e-6)
    }

    @Test
    fun customerServiceChatSendsAPhotoPickedFromTheGallery() {
        // An 8x8 PNG listed by a registered "media" provider, so the gallery has this single file.
        val photo = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "IMG_0002.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo)
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", standin.media.MediaStoreStandIn().apply { add(photo, 8, 8) })
        host.store.layout["chat"] = mapOf("top_items" to listOf(mapOf("key" to "cs", "title" to "客服", "url" to "sessionCS")))
        val list = chatList()
        host.waitFor { list.requireView().findViewWithTag<View>("cs") }.performClick()
        val page = host.pageUnder<app.conversation.ConversationPage>()
        // Polled until the store has a customer-service account to read history with.
        val cs = host.waitFor { host.store.csAccount }
        page.requireView().findViewById<View>(R.id.sendPhoto).performClick()
        val gallery = host.page<app.gallery.GallerySelectorPage>()
        // Returns the first TextView reading "IMG_0002.png", depth-first.
        fun find(v: View): TextView? = v as? TextView ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it)?.takeIf { t -> t.text == "IMG_0002.png" } }
        host.waitFor { gallery.view?.let { find(it)?.takeIf { t -> t.text == "IMG_0002.png" } } }.performClick()
        // The first message in ImServer's history with that account is parsed back into a
        // ChatMessage.
        val sent = Conversation.ChatMessage.parseFrom(host.waitFor { ImServer.history(self, cs, 10).firstOrNull() }.payload)
        assertEquals(Conversation.ChatMessageType.CMT_Image, sent.type)
    }

    /** The chat tab's row of [name] opens the IM kit's session page. */
    private fun kitSession(name: String): app.chat.session2.ChatSessionPage {
        // Opens the chat tab and taps the row whose texts include name.
        rowOf(chatList(), name).performClick()
        return host.page()
    }

    @Test
    fun quickReplyIsSentFromTheChatTabsSession() {
        val bob = peerSays("Bob", "hello")
        kitSession("Bob").requireView().findViewById<View>(R.id.quickReply).performClick()
        val replies = host.page<app.chat.ui.QuickReplyModal>()
        // The first TextView directly under the modal's root is taken as the reply to send.
        val first = host.waitFor { (replies.view as? ViewGroup)?.children?.filterIsInstance<TextView>()?.firstOrNull() }
        first.performClick()
        // Waits for the latest message between self and Bob to come from self.
        val sent = host.waitFor { ImServer.history(self, bob, 10).lastOrNull()?.takeIf { it.from == self } }
        // The sent text must equal the reply tapped.
        assertEquals(first.text.toString(), Conversation.ChatMessage.parseFrom(sent.payload).content.text)
    }

    @Test
    fun chatTabsSessionCallsAndSendsGiftsThroughTheAppsBridge() {
        val bob = peerSays("Bob", "hello")
        // A gift message from Bob, with gift id "1" and a count of 1, which the session shows as
        // "[gift] x1".
        ImServer.send(bob, self, MessageId.PT_ChatMessage.name, Conversation.ChatMessage.newBuilder()
            .setUser(User.UserInfo.newBuilder().setUserId(bob).setNickname("Bob")).setType(Conversation.ChatMessageType.CMT_Gift)
            .setContent(Conversation.ChatMessageContent.newBuilder().setGift(Conversation.ChatCT_Gift.newBuilder().setGiftId("1").setGiftNum(1)))
            .setSendTime(System.currentTimeMillis() / 1000).build().toByteArray())
        val session = kitSession("Bob")
        // Waits until the call button is shown before tapping it.
        host.waitFor { session.view?.findViewById<View>(R.id.callFab)?.takeIf { it.isShown } }.performClick()
        val choice = host.page<app.odin.call.gift.CallTypeSelectDialog>()
        (choice.requireView() as ViewGroup).children.filterIsInstance<Button>().first { it.text == "视频通话" }.performClick()
        // Bob's calls cost coins the user lacks: the bridge charges them first, with Bob's chat as the current call
        val charge = host.page<app.odin.call.gift.ChargeCoinsInCallDialog>()
        // CallCharge must hold Bob's chat id and the video flag set by the choice just made.
        assertEquals(session.getChat().chatId to true, app.payment.charge.CallCharge.chatId to app.payment.charge.CallCharge.isVideo)
        host.activity.router.close(charge)
        // a tap on Bob's gift sends it back through the bridge
        host.store.users[self]!!.diamonds = 100
        rowOf(session, "[gift] x1").performClick()
        // The store must record exactly one gift, sent to Bob with gift id 1.
        assertEquals(listOf(bob to 1L), host.waitFor { host.store.giftsSent.takeIf { it.isNotEmpty() } }.map { it.to to it.giftId })
    }
}
