/*
 * These tests cover a user's profile page and the chat tab's entries, each driving the app through
 * AppRunner against an in-memory server store. Each test checks both what the views show and what
 * the store recorded. openFromFeed seeds a feed for the target user, signs in and taps that feed's
 * avatar to reach UserPage. more opens the page's nav popup and clicks an entry by position, and
 * openTopEntry sets the chat layout's top row and taps one entry by its tag. Conditions are polled
 * through host.waitFor with takeIf, which turns a not-yet-true check into null.
 */
package app.user.detail

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatFriendPage
import app.chat.ChatPage
import app.relationship.FriendListPage
import app.relationship.LikeMePage
import app.feed.model.FeedsPage
import app.minetia.MineTiaPage
import app.odin.call.gift.modal.GiftModal
import app.rallalia.UserRallaLiaPage
import com.google.android.material.tabs.TabLayout
import app.feed.rows
import app.feed.signedInHome
import app.feed.tab
import app.feed.texts
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import com.talnomex.android.surface.home.feeds.FeedListPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.User

@RunWith(RobolectricTestRunner::class)
class UserPageTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    /** From the feeds tab, taps the avatar on [her] feed: the user page opens. */
    private fun openFromFeed(her: User): Pair<User, UserPage> {
        // The feed is added before sign-in so the feed list has a row for her when it first loads,
        // and its text is looked for again in her feeds tab.
        host.store.addFeed(her.uid, "今天天气真好", listOf("https://img.test/a.jpg"))
        val (me, home) = host.signedInHome(1)
        val feeds = host.tab<FeedsPage>(home, "动态")
        // The tab can hold several child fragments, so only a resumed FeedListPage is taken.
        val page = host.waitFor { feeds.childFragmentManager.fragments.firstOrNull { it is FeedListPage && it.isResumed } as FeedListPage? }
        // This waits until the RecyclerView is found and has at least one row.
        val list = host.waitFor { page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { rows(it).isNotEmpty() } }
        rows(list).first().findViewById<View>(R.id.avatar).performClick()
        // The signed-in user comes back with the page, so callers can check what the store
        // recorded for "me".
        return me to host.page<UserPage>()
    }

    private fun more(page: UserPage, item: Int) {
        // The entries are picked by position: in these tests, 0 reports, 1 blocks and 2 edits the
        // remark.
        page.requireView().findViewById<View>(R.id.navMoreImage).performClick()
        // This takes Robolectric's most recent popup window and waits until it is showing.
        val popup = host.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
        val entries = (popup.contentView as ViewGroup).children.toList()
        entries[item].performClick()
    }

    @Test
    fun userPageShowsTheServersProfileAndALikeIsKept() {
        // Her profile fields are set before the page opens, so the first load carries them.
        val her = host.store.createUser(2).apply { nickname = "小美"; age = 22; city = "上海"; signature = "喜欢旅行"; occupation = "教师"; charm = 37; wealthLevel = 5 }
        val (me, page) = openFromFeed(her)
        val shown = host.waitFor { texts(page.requireView()).takeIf { "小美" in it } }
        // Her uid must appear as text on the page.
        assertTrue(shown.toString(), shown.containsAll(listOf(her.uid.toString())))
        // a man sees her wealth level
        assertEquals("5", page.requireView().findViewById<TextView>(R.id.wealthLevelText).text.toString())
        // the server kept the visit (who saw me)
        assertTrue(host.store.visits.any { it.viewer == me.uid && it.target == her.uid })
        // like: the server keeps it, the header swaps to the liked button
        page.requireView().findViewById<View>(R.id.likeBtn).performClick()
        // likes returns a Boolean, and takeIf { it } keeps it null until the store holds the like.
        host.waitFor { host.store.likes(me.uid, her.uid).takeIf { it } }
        host.waitFor { page.requireView().findViewById<View>(R.id.alreadyLikeBtn).takeIf { it.isShown } }
        // her tags and feeds, in the page's feeds tab
        page.requireView().findViewById<TabLayout>(R.id.infoAndTimelineTabLayout).getTabAt(1)!!.select()
        val tab = host.waitFor { page.childFragmentManager.fragments.firstOrNull { it is UserFeedsTab && it.isResumed } }
        host.waitFor { texts(tab.requireView()).takeIf { "今天天气真好" in it && "教师" in it } }
        // unlike: the server drops it
        page.requireView().findViewById<View>(R.id.alreadyLikeBtn).performClick()
        // takeIf { !it } returns false, which is not null, once the like is gone, so this waits
        // for the unlike.
        host.waitFor { host.store.likes(me.uid, her.uid).takeIf { !it } }
        // her next feeds can't load: the loading ends
        host.serverDown()
        val layout = host.shown<com.scwang.smart.refresh.layout.SmartRefreshLayout>(tab.requireView()).first()
        // autoLoadMore returns true once loading has started.
        host.waitFor { layout.autoLoadMore().takeIf { it } }
        // The state must leave None first, otherwise the wait below would pass without any load
        // having happened.
        assertTrue(layout.state != com.scwang.smart.refresh.layout.constant.RefreshState.None)
        // The loading must end, back at None, even though the request failed.
        host.waitFor { layout.state.takeIf { it == com.scwang.smart.refresh.layout.constant.RefreshState.None } }
    }

    @Test
    fun reportBlockAndRemarkAreKeptByTheServer() {
        val her = host.store.createUser(2).apply { nickname = "小美" }
        val (me, page) = openFromFeed(her)
        host.waitFor { texts(page.requireView()).takeIf { "小美" in it } }
        // report: a reason and a note, the server keeps them
        more(page, 0)
        // The report page needs exactly one RadioGroup, one EditText and one Button as direct
        // children, or single() throws.
        val report = host.page<UserReportPage>().requireView() as ViewGroup
        val reasons = report.children.filterIsInstance<RadioGroup>().single()
        (reasons.getChildAt(1) as RadioButton).performClick()
        report.children.filterIsInstance<EditText>().single().setText("一直发广告")
        report.children.filterIsInstance<Button>().single().performClick()
        // The store keeps reports as string-keyed maps, and this waits for the first one to
        // arrive.
        val kept = host.waitFor { host.store.reports.lastOrNull() }
        assertEquals(her.uid.toString(), kept["user_id"])
        assertEquals("骚扰谩骂", kept["reason"])
        // startsWith allows the stored note to carry more after the typed text.
        assertTrue(kept["note"]!!.startsWith("一直发广告"))
        // After submitting, the report page closes back to UserPage.
        host.page<UserPage>()
        // block
        more(page, 1)
        host.waitFor { host.store.blocked(me.uid, her.uid).takeIf { it } }
        // remark: saved by the server
        host.waitFor { page.requireView().findViewById<View>(R.id.navMoreImage).takeIf { it.isClickable } }
        more(page, 2)
        val remark = host.page<ModifyUserRemarkPage>().requireView() as ViewGroup
        remark.children.filterIsInstance<EditText>().single().setText("旅行搭子")
        remark.children.filterIsInstance<Button>().single().performClick()
        host.waitFor { host.store.remark(me.uid, her.uid)?.takeIf { it == "旅行搭子" } }
        host.page<UserPage>()
    }

    @Test
    fun aGiftFromTheUserPageIsSentOnce() {
        val her = host.store.createUser(2).apply { nickname = "小美" }
        val (me, page) = openFromFeed(her)
        // 100 diamonds are given after sign-in, before the gift panel opens.
        me.diamonds = 100
        host.waitFor { page.requireView().findViewById<View>(R.id.giftFab).takeIf { it.isShown } }.performClick()
        val panel = host.pageUnder<GiftModal>()
        host.waitFor { (panel.requireView() as ViewGroup).children.filterIsInstance<Button>().firstOrNull() }.performClick()
        // This waits until the gift panel has been removed after the send.
        host.waitFor { Unit.takeIf { !panel.isAdded } }
        // past the double-hit window: the result sends nothing more
        repeat(15) { host.waitFor<Any> { true } }
        assertEquals(listOf(her.uid), host.store.giftsSent.map { it.to })
    }

    /** Without VIP, her (a VIP's) page has the VIP bar: its 送礼 opens the gift panel, and its call button names the voice call it starts. */
    @Test
    fun theVipBarsGiftOpensTheGiftPanel() {
        val her = host.store.createUser(2).apply { nickname = "小美"; vip = true }
        val (_, page) = openFromFeed(her)
        // view? is used because the page's view may not exist yet while polling.
        val gift = host.waitFor { page.view?.findViewById<View>(R.id.bottom_gift_btn_container)?.takeIf { it.isShown } }
        // The call button's text must equal the voice call string.
        assertEquals(page.getString(R.string.call_type_voice), page.requireView().findViewById<TextView>(R.id.vip_call_button).text.toString())
        gift.performClick()
        host.pageUnder<GiftModal>()
    }

    /** Signs in with the chat list's top row holding "who saw me" and "new users online", opens the chat tab and taps [key]. */
    private fun openTopEntry(key: String, seed: (User) -> Unit) {
        // The keys minetia and newUserOnline are the tags that findViewWithTag looks up below.
        host.store.layout["chat"] = linkedMapOf("top_items" to listOf(
            mapOf("key" to "minetia", "title" to "谁看过我", "url" to "harden://open?url=minetia"),
            mapOf("key" to "newUserOnline", "title" to "上线提醒", "url" to "harden://open?url=newUserOnline")))
        val (me, home) = host.signedInHome(1)
        // seed runs after sign-in, with the signed-in user, and before the chat tab opens, so the
        // entries load the seeded data.
        seed(me)
        val chat = host.tab<ChatPage>(home, "消息")
        host.waitFor { chat.view?.findViewWithTag<View>(key)?.takeIf { it.isShown } }.performClick()
    }

    @Test
    fun whoSawMeListsTheServersVisitors() {
        val her = host.store.createUser(2).apply { nickname = "小美" }
        openTopEntry("minetia") { me -> host.store.visit(her.uid, me.uid) }
        val visitors = host.page<MineTiaPage>()
        host.waitFor { texts(visitors.requireView()).takeIf { "小美" in it } }
    }

    @Test
    fun newUsersOnlineListsTheUsersILikeWhoAreOnline() {
        val her = host.store.createUser(2).apply { nickname = "小丽" }
        // online = false keeps 小红 out of the list even though she is liked.
        val away = host.store.createUser(2).apply { nickname = "小红"; online = false }
        openTopEntry("newUserOnline") { me -> host.store.like(me.uid, her.uid); host.store.like(me.uid, away.uid) }
        val online = host.page<UserRallaLiaPage>()
        val shown = host.waitFor { texts(online.requireView()).takeIf { "小丽" in it } }
        assertTrue(shown.toString(), "小红" !in shown)
    }

    @Test
    fun newUsersOnlineLoadTheirNextPageAtTheEnd() {
        // Twenty-three liked users: the first load shows 20 rows, and loading more must bring the
        // count to 23.
        val online = List(23) { host.store.createUser(2).apply { nickname = "在线$it" } }
        openTopEntry("newUserOnline") { me -> online.forEach { host.store.like(me.uid, it.uid) } }
        val page = host.page<UserRallaLiaPage>()
        val list = host.waitFor { page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.adapter?.itemCount == 20 } }
        page.requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        host.waitFor { list.adapter?.itemCount?.takeIf { it == 23 } }
    }

    @Test
    fun newUserOnlineRowsOpenTheChatFromTheirButtons() {
        // the IM server forgets earlier tests' chats; the app's client (kept by the process) connects anew with the stored uid
        standin.im.ImServer.reset()
        imkit.IMSdk.client?.disconnect()
        // The last uid is set to the user returned by this login, before the test signs in.
        app.layout.PreferenceStore.setLastUid(host.store.login("wx:me1", "d1", 1).user.uid)
        val her = host.store.createUser(2).apply { nickname = "小丽" }
        openTopEntry("newUserOnline") { me -> host.store.like(me.uid, her.uid) }
        val page = host.page<UserRallaLiaPage>()
        // This waits until the IM client reports authorized as true before any chat is opened.
        host.waitFor { imkit.IMSdk.authorized.value?.takeIf { it } }
        // Each button should open a chat session page, which is closed before the next button is
        // tried.
        for (button in listOf(R.id.chatBtn, R.id.voiceBtn)) {
            // the row, once the list shows again (home's entry pop-ups, coming late, closed)
            val row = host.waitFor {
                // Pop-ups on top of the router are closed as they appear. A when with no else does
                // nothing for any other page.
                when (val top = host.activity.router.current) {
                    is app.home.checkin.CheckInDialog -> top.view?.findViewById<View>(R.id.close)?.performClick()
                    is app.home.rewards.NewUserRewardsDialog -> host.activity.router.close(top)
                }
                // Exactly one row is required, since only 小丽 is liked, and the page must be
                // resumed again.
                page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { rows(it).singleOrNull() }?.takeIf { page.isResumed }
            }
            row.findViewById<View>(button).performClick()
            val chat = host.pageUnder<app.chat.ui.Chat2SessionPage>()
            host.activity.router.close(chat)
            // This waits for the chat page to be removed so the next loop starts from the list.
            host.waitFor { chat.isAdded.takeIf { !it } }
        }
    }

    @Test
    fun relationsTabListsFriendsAndWhoLikesMeAndFollowsBack() {
        val her = host.store.createUser(2).apply { nickname = "小美" }
        val fan = host.store.createUser(2).apply { nickname = "小丽" }
        val (me, home) = host.signedInHome(1)
        // The mutual like makes 小美 a friend, while 小丽 only likes me, so she should be only in the
        // likes list.
        host.store.like(her.uid, me.uid); host.store.like(me.uid, her.uid); host.store.like(fan.uid, me.uid)
        val chat = host.tab<ChatPage>(home, "消息")
        // Tab index 1 is the relations tab.
        chat.requireView().findViewById<TabLayout>(R.id.chatTabs).getTabAt(1)!!.select()
        val relations = host.waitFor { chat.childFragmentManager.fragments.firstOrNull { it is ChatFriendPage && it.isResumed } as ChatFriendPage? }
        // friends: the users who like me and whom I like
        val friends = host.waitFor { relations.childFragmentManager.fragments.firstOrNull { it is FriendListPage && it.isResumed } }
        val shown = host.waitFor { texts(friends.requireView()).takeIf { "小美" in it } }
        assertTrue(shown.toString(), "小丽" !in shown)
        relations.requireView().findViewById<View>(R.id.tabLikeMe).performClick()
        val likers = host.waitFor { relations.childFragmentManager.fragments.firstOrNull { it is LikeMePage && it.isResumed } }
        // This waits until the rows, taken together, show both 小美 and 小丽.
        val list = host.waitFor { likers.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { l -> rows(l).flatMap { texts(it) }.containsAll(listOf("小美", "小丽")) } }
        // follow back: the server keeps the like
        fun find(v: View, text: String): View? = if (v is TextView && v.text == text) v else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, text) }
        // Tapping 私信 in 小丽's row should make the store record my like for her.
        find(rows(list).first { "小丽" in texts(it) }, "私信")!!.performClick()
        host.waitFor { host.store.likes(me.uid, fan.uid).takeIf { it } }
    }
}
