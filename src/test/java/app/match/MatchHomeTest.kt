package app.match

import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.auth.realname.RealNameAuthPage
import app.home.mine.EarnMoneyPage
import app.home2.HomeFragment
import app.login.LoginManager
import app.user.detail.UserPage
import app.vip.ui.VipFragment
import app.web.WebPage
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import com.talnomex.android.widget.FloatFabView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.User

/** The match home (home tab "match"): header, announcement, mission, FABs, the match loop, the recommend grid. */
@RunWith(RobolectricTestRunner::class)
class MatchHomeTest {
    private val host = AppRunner()
    private lateinit var me: User

    @After
    fun stop() {
        app.eldevel.EldeVelHolder.stopMatch()
        host.stop()
    }

    /** A [sex] user signed in beside women named [names], at a known fix, with the match tab and its header [items]; the match page. */
    private fun start(sex: Int, vararg names: String, items: List<Map<String, Any?>> = emptyList(), announcement: String? = null, level: Int = 0): MatchPage {
        // no say-hi recommendation pop-up
        host.store.login("wx:match$sex", "d-wx:match$sex", sex).user.let { it.level = level; it.recommendShown = true }
        @Suppress("UNCHECKED_CAST")
        val index = host.store.layout["index"] as MutableMap<String, Any?>
        index["tabs"] = listOf(mapOf("key" to "match", "title" to "匹配"), mapOf("key" to "mine", "title" to "我的"))
        index["header_items"] = items
        announcement?.let { host.store.global["announcements"] = mapOf("items" to listOf(mapOf("url" to it))) }
        names.forEach { host.store.createUser(2).nickname = it }
        val lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.25; longitude = 121.5; time = System.currentTimeMillis() })
        val home = host.startSignedIn("wx:match$sex", sex)
        me = host.store.users.values.single { it.uid == LoginManager.getUid() }
        return (host.tab(home, "匹配") as MatchPage).also { calm() }
    }

    private fun click(page: Fragment, id: Int) = host.waitFor { page.view?.findViewById<View>(id)?.takeIf { it.isShown && it.isClickable } }.performClick()

    /** Closes the page on top and waits for home, closing the entry pop-ups it shows again. */
    private fun back() {
        host.activity.router.close(host.activity.router.current!!)
        calm()
    }

    /** Closes home's entry pop-ups (check-in, rewards) until home stays on top for a second. */
    private fun calm() {
        var n = 0
        host.waitFor {
            when (val top = host.activity.router.current) {
                is HomeFragment -> n++
                is app.home.checkin.CheckInDialog -> { n = 0; top.view?.findViewById<View>(R.id.close)?.performClick() }
                is app.home.rewards.NewUserRewardsDialog -> { n = 0; host.activity.router.close(top) }
                else -> n = 0
            }
            (n >= 10).takeIf { it }
        }
    }

    /** Waits until a [T] is on top (closing entry pop-ups that come over it). */
    private inline fun <reified T : Fragment> top(): T {
        var i = 0
        return host.waitFor {
            val top = host.activity.router.current
            if (top is app.home.checkin.CheckInDialog) top.view?.findViewById<View>(R.id.close)?.performClick()
            if (top is app.home.rewards.NewUserRewardsDialog) host.activity.router.close(top)
            if (i++ % 50 == 0) println("TOP $top")
            top as? T
        }.also { host.print(it) }
    }

    /** The match tab's list page [T], once shown. */
    private inline fun <reified T : Fragment> list(page: MatchPage): T =
        host.waitFor { page.childFragmentManager.fragments.firstOrNull { it is T && it.isResumed } as T? }

    /** The grid of [list], laid out, once it holds [n] rows. */
    private fun grid(list: Fragment, n: Int): RecyclerView = host.waitFor {
        val rv = list.view?.let { host.shown<RecyclerView>(it).firstOrNull() } ?: return@waitFor null
        if ((rv.adapter?.itemCount ?: 0) < n) return@waitFor null
        if (rv.childCount < n) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
        }
        rv.takeIf { it.childCount >= n }
    }

    /** Waits until [list]'s grid holds [n] rows, then has it load more, as scrolling to its end does; the grid once it holds [more]. */
    private fun loadMore(list: Fragment, n: Int, more: Int): RecyclerView {
        val rv = host.waitFor { list.view?.let { host.shown<RecyclerView>(it).firstOrNull() }?.takeIf { it.adapter?.itemCount == n } }
        host.shown<SmartRefreshLayout>(list.requireView()).first().autoLoadMore()
        return host.waitFor { rv.takeIf { it.adapter?.itemCount == more } }
    }

    private fun selectTab(page: MatchPage, index: Int) =
        host.waitFor { page.view?.findViewById<TabLayout>(R.id.matchTabs)?.takeIf { it.tabCount == 2 } }.let { it.selectTab(it.getTabAt(index)) }

    @Test
    fun headerItemsAnnouncementMissionAndTabs() {
        host.store.layout["page_ads"] = listOf(mapOf("type" to "home", "image" to "https://pages.example/ad.png", "url" to "https://pages.example/ad"))
        val page = start(1, items = listOf(mapOf("type" to "voice", "title" to "语音匹配", "subtitle" to "马上连线", "url" to "https://pages.example/voice")),
            announcement = "https://pages.example/news")
        // the tabs the layout's first and second tab name
        val tabs = page.requireView().findViewById<TabLayout>(R.id.matchTabs)
        host.waitFor { tabs.takeIf { it.tabCount == 2 } }
        assertEquals(listOf("推荐", "同城"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        // a header item opens its link (https -> web)
        val item = host.waitFor { page.view?.findViewById<ViewGroup>(R.id.headerItemsContainer)?.takeIf { it.isShown && it.childCount == 1 }?.getChildAt(0) }
        assertEquals("语音匹配", item.findViewById<TextView>(R.id.header_item_title).text.toString())
        item.findViewById<View>(R.id.header_item_next).performClick()
        assertEquals("https://pages.example/voice", top<WebPage>().requireArguments().getString("url"))
        back()
        // the announcement opens its page
        click(page, R.id.announcement)
        assertEquals("https://pages.example/news", top<WebPage>().requireArguments().getString("url"))
        back()
        // a man's page has the LED strip
        assertTrue(page.requireView().findViewById<View>(R.id.broadcastView).isShown)
        // the mission entry (auth 35) opens the task page with the session
        click(page, R.id.missionEntry)
        val url = top<WebPage>().requireArguments().getString("url")!!
        assertTrue(url, url.endsWith("/playground/task/tasks_page?sid=" + LoginManager.getSid()))
        back()
        // the home ad's button opens its link
        click(page, R.id.commonAdFabImage)
        assertEquals("https://pages.example/ad", top<WebPage>().requireArguments().getString("url"))
    }

    @Test
    fun ledKeywordOnTheMatchPageOpensItsLink() {
        standin.im.ImServer.reset()
        imkit.IMSdk.client?.disconnect()
        app.home.PendingRegistry.items.clear()
        val page = start(1)
        host.waitFor { imkit.IMSdk.authorized.value?.takeIf { it } }
        val strip = host.waitFor { page.view?.findViewById<com.talnomex.android.widget.broadcast.BroadcastListView>(R.id.broadcastView) }
        val led = pb.Default.LedBroadcastMessage.newBuilder().setContent("Bob 上线了 去看看").setLockTime(5)
            .addKeywordList(pb.Default.LedBroadcastKeyword.newBuilder().setStartIndex(8).setEndIndex(11).setColor("#FF4D4F").setRouter("notice"))
        standin.im.ImServer.push(me.uid, imkit.message.MessageId.PT_LedBroadcastMessage.name, led.build().toByteArray())
        val row = host.waitFor { strip.getCurrentShowChildView()?.takeIf { it.findViewById<TextView>(R.id.broadcastText).text.toString() == "Bob 上线了 去看看" } }
        val text = row.findViewById<TextView>(R.id.broadcastText).text as android.text.Spanned
        val keyword = text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single()
        assertEquals("去看看", text.subSequence(text.getSpanStart(keyword), text.getSpanEnd(keyword)).toString())
        keyword.onClick(row)
        top<app.notice.NoticePage>()
    }

    /** Lite mode: a woman gets the same-city pages, and no LED strip and no FABs. */
    @Test
    fun liteModeHidesTheStripAndTheFabs() {
        host.store.global["lite_mode"] = true
        val page = start(2)
        host.waitFor { page.requireView().findViewById<ViewPager2>(R.id.matchContent).adapter as? MatchSameCityAdapter }
        assertTrue(!page.requireView().findViewById<View>(R.id.femaleUserContainer).isShown)
        assertTrue(page.requireView().findViewById<View>(R.id.broadcastView)?.isShown != true)
    }

    @Test
    fun womansFabsOpenEarnMoneyRealNameAndVip() {
        val page = start(2, items = listOf(mapOf("type" to "video", "title" to "视频匹配", "url" to "videoMatch")))
        // earn money (auth 35): the sheet; its real-name way leads to the real-name check
        click(page, R.id.earnMoneyFabView)
        top<EarnMoneyPage>().requireView().findViewById<View>(R.id.earnRealName).performClick()
        top<RealNameAuthPage>()
        back()
        // the VIP button (auth 35): without VIP, the VIP purchase page
        click(page, R.id.missionFab)
        top<VipFragment>()
        back()
        // video match asks for the real-name check first
        host.waitFor { page.view?.findViewById<ViewGroup>(R.id.headerItemsContainer)?.takeIf { it.childCount == 1 } }
            .getChildAt(0).findViewById<View>(R.id.header_item_next).performClick()
        top<RealNameAuthPage>()
    }

    @Test
    fun voiceMatchLoopsUntilStopped() {
        // the IM server forgets earlier tests' messages; the app's client (kept by the process) connects anew
        standin.im.ImServer.reset()
        imkit.IMSdk.client?.disconnect()
        host.bindCallService()
        // above the level under which a man without VIP is first offered coins
        val page = start(1, "小红", items = listOf(mapOf("type" to "voice", "title" to "语音匹配", "url" to "voiceMatch")), level = 5)
        host.waitFor { imkit.IMSdk.authorized.value?.takeIf { it } }
        // the call button takes the voice entry; a tap opens the voice match, which starts the loop
        val fab = host.waitFor { page.view?.findViewById<FloatFabView>(R.id.callFabView)?.takeIf { it.isShown && it.hasOnClickListeners() } }
        fab.performClick()
        val matching = top<MatchingPage>()
        assertEquals(matching.getString(R.string.p19_matching_voice), matching.requireView().findViewById<TextView>(R.id.matchingState).text.toString())
        val ask = host.waitFor { ArrayList(host.requests).firstOrNull { it.first.endsWith("sns/titan/match") } }.second
        assertEquals(listOf("31.25", "121.5", "1"), listOf(ask["latitude"], ask["longitude"], ask["number_of_times"]))
        host.waitFor { host.store.matches.firstOrNull { it.from == me.uid && !it.video } }
        assertEquals("enter", host.store.sceneLogs.first()["action"])
        assertEquals("match", host.store.sceneLogs.first()["scene_name"])
        // the match leads to a call: the matched user's voice call rings; refused, the match page comes back
        val invited = top<app.odin.call.gift.CallUi>().requireView().findViewById<View>(R.id.voiceInvitedBtns)
        assertTrue(invited.isShown)
        assertEquals(me.uid, host.store.callRooms.values.first().callee)
        invited.findViewById<View>(R.id.btn_call_refuse).performClick()
        // stop: the exit is logged and no more match requests go out
        host.waitFor { matching.view?.findViewById<View>(R.id.matchingStop) }.performClick()
        host.waitFor { host.store.sceneLogs.firstOrNull { it["action"] == "exit" } }
        assertTrue(!app.eldevel.EldeVelHolder.isMatching)
    }

    @Test
    fun recommendGridSaysHiAndOpensTheUser() {
        val page = start(1, "小红")
        val she = host.store.users.values.single { it.nickname == "小红" }
        val recommend = list<MatchRecommendFragment>(page)
        val card = grid(recommend, 1).getChildAt(0)
        host.print(page)
        assertEquals("小红", card.findViewById<TextView>(R.id.nicknameTextView).text.toString())
        // say hi (auth 40): the greeting goes out with the location, the card offers the chat
        card.findViewById<View>(R.id.sayhiBtn).performClick()
        host.waitFor { host.store.messagesBetween(me.uid, she.uid).singleOrNull() }
        assertEquals(listOf("31.25", "121.5"), host.waitFor { ArrayList(host.requests).lastOrNull { it.first.endsWith("sns/titan/sayhi") } }.second.let { listOf(it["latitude"], it["longitude"]) })
        assertEquals(page.getString(R.string.str_match_say_hello_tips), host.waitFor { host.lastToast() })
        host.waitFor { grid(recommend, 1).getChildAt(0).findViewById<View>(R.id.chatBtn).takeIf { it.isShown } }
        // the card opens her page
        grid(recommend, 1).getChildAt(0).performClick()
        top<UserPage>()
    }

    @Test
    fun sameCityTabSaysHiAndOpensTheUser() {
        val page = start(1, "小红")
        val she = host.store.users.values.single { it.nickname == "小红" }
        host.waitFor { page.view?.findViewById<TabLayout>(R.id.matchTabs)?.takeIf { it.tabCount == 2 } }.let { it.selectTab(it.getTabAt(1)) }
        val city = list<MatchSameCityFragment>(page)
        assertEquals("小红", grid(city, 1).getChildAt(0).findViewById<TextView>(R.id.nicknameTextView).text.toString())
        assertTrue(ArrayList(host.requests).any { it.first.endsWith("sns/titan/city") })
        // say hi (auth 40) with the location and the source "city": the row offers the letter
        grid(city, 1).getChildAt(0).findViewById<View>(R.id.sayhiBtn).performClick()
        val hi = host.waitFor { ArrayList(host.requests).lastOrNull { it.first.endsWith("sns/titan/sayhi") } }.second
        assertEquals(listOf(she.uid.toString(), "31.25", "city"), listOf(hi["user_id"], hi["latitude"], hi["source"]))
        host.waitFor { grid(city, 1).getChildAt(0).findViewById<View>(R.id.chatBtn).takeIf { it.isShown } }
        // a row opens her page
        grid(city, 1).getChildAt(0).performClick()
        top<UserPage>()
    }

    @Test
    fun likeTabSaysHiAndChats() {
        (host.store.layout["index"] as MutableMap<String, Any?>)["second_tab"] = "like"
        val page = start(1, "小红", "小兰")
        val she = host.store.users.values.single { it.nickname == "小红" }
        host.store.like(she.uid, me.uid)
        host.waitFor { page.view?.findViewById<TabLayout>(R.id.matchTabs)?.takeIf { it.tabCount == 2 } }.let { it.selectTab(it.getTabAt(1)) }
        // only she likes him
        val likes = list<MatchLikeFragment>(page)
        val rows = grid(likes, 1)
        assertEquals(listOf("小红"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.nicknameTextView).text.toString() })
        // say hi (auth 40) with the location: the row offers the letter, which opens the chat with her
        rows.getChildAt(0).findViewById<View>(R.id.sayhiBtn).performClick()
        val hi = host.waitFor { ArrayList(host.requests).lastOrNull { it.first.endsWith("sns/titan/sayhi") } }.second
        assertEquals(listOf(she.uid.toString(), "31.25", "match_like"), listOf(hi["user_id"], hi["latitude"], hi["source"]))
        host.waitFor { grid(likes, 1).getChildAt(0).findViewById<View>(R.id.chatBtn).takeIf { it.isShown } }.performClick()
        host.waitFor { imkit.IMSdk.conversations().chatWith(she.uid) }
    }

    /** 24 women, 20 a page: the recommend and same-city grids load page 2 after page 1. */
    @Test
    fun recommendAndSameCityGridsLoadTheSecondPage() {
        val page = start(1, *Array(24) { "女$it" })
        loadMore(list<MatchRecommendFragment>(page), 20, 24)
        selectTab(page, 1)
        loadMore(list<MatchSameCityFragment>(page), 20, 24)
        val pages = { path: String -> ArrayList(host.requests).filter { it.first.endsWith(path) }.map { it.second["page"] } }
        assertEquals(listOf("1", "2"), pages("sns/titan/recommend"))
        assertEquals(listOf("1", "2"), pages("sns/titan/city"))
    }

    /** 24 women like him: the like tab goes on loading after the first 20, and no further after the last. */
    @Test
    fun likeTabLoadsAllTheLikers() {
        (host.store.layout["index"] as MutableMap<String, Any?>)["second_tab"] = "like"
        val page = start(1, *Array(24) { "女$it" })
        host.store.users.values.filter { it.sex == 2 }.forEach { host.store.like(it.uid, me.uid) }
        selectTab(page, 1)
        val likes = list<MatchLikeFragment>(page)
        loadMore(likes, 20, 24)
        val layout = host.waitFor { host.shown<SmartRefreshLayout>(likes.requireView()).first().takeIf { it.state == RefreshState.None } }
        assertFalse("a pull-up after the last liker loads more", layout.autoLoadMore())
    }

    /** A VIP man opens her page from the same-city grid: 打招呼 sends the say-hi with the location, and back marks her row. */
    @Test
    fun userPageSayHiMarksTheSameCityRow() {
        host.store.login("wx:match1", "d-wx:match1", 1).user.vip = true
        val page = start(1, "小红")
        val she = host.store.users.values.single { it.nickname == "小红" }
        selectTab(page, 1)
        val city = list<MatchSameCityFragment>(page)
        grid(city, 1).getChildAt(0).performClick()
        val user = top<UserPage>()
        click(user, R.id.hello_btn_container)
        val hi = host.waitFor { ArrayList(host.requests).lastOrNull { it.first.endsWith("sns/titan/sayhi") } }.second
        assertEquals(listOf(she.uid.toString(), "31.25", "city"), listOf(hi["user_id"], hi["latitude"], hi["source"]))
        host.waitFor { host.lastToast()?.takeIf { it == user.getString(R.string.say_hi_post_success) } }
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.waitFor { grid(city, 1).getChildAt(0).findViewById<View>(R.id.chatBtn).takeIf { it.isShown } }
    }
}
