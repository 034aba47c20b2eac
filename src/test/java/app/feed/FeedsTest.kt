/*
 * Drives the feed, discover, notice and publish screens of the running app through AppRunner and
 * its in-memory store. The top-level signedInHome signs a user in, launches the app and dismisses
 * home's entry pop-ups, and tab switches home's menu. texts and rows read what views show. Tests
 * first seed host.store (users, feeds, layout, WeChat data) or ImServer. They then call
 * signedInHome, which launches the app, and tap through pages. Checks cover both what the store
 * holds afterwards (likes, deleted or published feeds, uploads) and what the views show.
 */
package app.feed

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.chat.ChatPage
import app.detail.album.FeedActionModal
import app.discover.feed.DiscoverPage
import app.discover.feed.FeedThumbUpFragment
import app.feed.model.ViewCacheFragment
import app.gallery.GallerySelectorPage
import app.notice.NoticePage
import app.user.detail.UserPage
import com.google.android.material.tabs.TabLayout
import imkit.message.MessageId
import kotlinx.coroutines.launch
import org.robolectric.shadows.ShadowContentResolver
import pb.Default
import pub.fury.im.features.user.UserInfo
import standin.im.ImServer
import standin.media.MediaStoreStandIn
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.detail.album.ImageGalleryPage
import app.feed.model.FeedsPage
import app.home.checkin.CheckInDialog
import app.home.rewards.NewUserRewardsDialog
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.login.Session
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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

/** Signs [sex] in, starts the app and closes home's entry pop-ups; gives the signed-in user and home. */
internal fun AppRunner.signedInHome(sex: Int): Pair<User, HomeFragment> {
    PreferenceStore.editor().putBoolean("privacy_show", true)
    // The login key depends on sex; with 1 it is "wx:me1", the key the discover test also logs in
    // with.
    val login = store.login("wx:me$sex", "d1", sex)
    Session.setSid(login.sid)
    // the say-hi recommendation pop-up was seen before
    store.userOfSid(login.sid)!!.recommendShown = true
    // Location permissions are granted before launch.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    launch()
    // Home has to be shown before the check-in dialog on top of it can be closed.
    val home = pageUnder<HomeFragment>()
    // The check-in dialog comes first and is closed by its close view.
    page<CheckInDialog>().requireView().findViewById<View>(R.id.close).performClick()
    // the pop-ups that follow, one at a time, until home stays on top
    var calm = 0
    // Ends only after 10 passes in a row with HomeFragment on top; any other page on top resets
    // the count.
    while (calm < 10) {
        // Each pass goes through waitFor once, with a block that is ready at once.
        waitFor { true }
        when (val top = activity.router.current) {
            is HomeFragment -> calm++
            is NewUserRewardsDialog -> { calm = 0; print(top); (top.requireView() as ViewGroup).children.filterIsInstance<Button>().single().performClick() }
            else -> { calm = 0; print(top!!) }
        }
    }
    // The user is read again from the store by the login's sid.
    return store.userOfSid(login.sid)!! to home
}

/** Taps home's menu entry titled [title] and gives the tab page it shows. */
internal inline fun <reified T : Fragment> AppRunner.tab(home: HomeFragment, title: String): T {
    // Waits until the menu has more than one entry.
    val menu = waitFor { home.requireView().findViewById<LinearLayout>(R.id.homeMenu).takeIf { it.childCount > 1 } }
    // Taps the first entry whose visible texts contain the title.
    menu.children.first { texts(it).contains(title) }.performClick()
    // The reified cast gives null until the tab container holds a T; the tab is returned only once
    // it is resumed.
    return waitFor { (home.childFragmentManager.findFragmentById(R.id.homeTabContainer) as? T)?.takeIf { it.isResumed } }
}

/**
 * Depth-first texts of the shown views, in child order.
 */
internal fun texts(v: View): List<String> = when {
    // isShown is false when the view or any of its ancestors is not visible, so hidden subtrees
    // add nothing.
    !v.isShown -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> v.children.flatMap { texts(it) }.toList()
    else -> emptyList()
}

/** The rows a list shows now, each as the texts it shows. */
internal fun rows(list: RecyclerView): List<View> = list.children.toList()

@RunWith(RobolectricTestRunner::class)
class FeedsTest {
    // One AppRunner per test, because JUnit makes a new instance for each.
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    // The resumed FeedListPage among the feeds page's child fragments; null until one exists.
    private fun feedList(feeds: FeedsPage) = host.waitFor {
        feeds.childFragmentManager.fragments.firstOrNull { it is FeedListPage && it.isResumed } as FeedListPage?
    }

    @Test
    fun feedsTabShowsTheServersFeedsPageByPageAndALikeIsKept() {
        // 25 feeds are seeded for her before sign-in.
        val her = host.store.createUser(2).apply { nickname = "小美"; age = 22 }
        (1..25).forEach { host.store.addFeed(her.uid, "第${it}条动态", listOf("https://img.test/$it.jpg")) }
        val (me, home) = host.signedInHome(1)
        val feeds = host.tab<FeedsPage>(home, "动态")
        val page = feedList(feeds)
        // Waits until the list has at least one item.
        val list = host.waitFor { page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        host.print(page)
        // newest first, one page of 20
        assertEquals(20, list.adapter!!.itemCount)
        val first = host.waitFor { rows(list).firstOrNull() }
        // On failure, the message shows the texts the row had.
        assertTrue(texts(first).toString(), texts(first).containsAll(listOf("小美", "第25条动态")))
        // load more: the next page joins the list
        page.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        // 20 from page one plus the remaining 5 makes 25.
        host.waitFor { list.adapter!!.itemCount.takeIf { it == 25 } }
        // like the newest feed: the server keeps it, the row counts it
        first.findViewById<View>(R.id.thumbUpBtn).performClick()
        // The store's last feed is the newest one (number 25), which the list shows first, so the
        // store keeps its feeds oldest first.
        host.waitFor { host.store.feeds.last().likes.takeIf { me.uid in it } }
        // The count beside the like button on the first row goes to "1".
        host.waitFor { rows(list).first().findViewById<TextView>(R.id.thumbUpNumberTextView).text.toString().takeIf { it == "1" } }
        // pull to refresh: the list starts again from page one, with the feed published meanwhile on top
        host.store.addFeed(her.uid, "第26条动态", listOf("https://img.test/26.jpg"))
        page.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        host.waitFor { rows(list).firstOrNull()?.let(::texts)?.takeIf { "第26条动态" in it } }
        // After the refresh there are 26 feeds, but the list is back to one page of 20.
        assertEquals(20, list.adapter!!.itemCount)
    }

    @Test
    fun aFeedImageOpensTheViewerAndItsLikeComesBackToTheList() {
        val her = host.store.createUser(2).apply { nickname = "小美" }
        // Two images, so a tap on the second image opens the viewer at "2/2".
        host.store.addFeed(her.uid, "看海", listOf("https://img.test/sea.jpg", "https://img.test/sky.jpg"))
        val (me, home) = host.signedInHome(1)
        val page = feedList(host.tab<FeedsPage>(home, "动态"))
        val list = host.waitFor { page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { rows(it).isNotEmpty() } }
        (rows(list).first().findViewById<ViewGroup>(R.id.imageFlow)).getChildAt(1).performClick()
        // The viewer's buttons are direct children of its root view.
        val viewer = host.page<ImageGalleryPage>().requireView() as ViewGroup
        assertTrue(texts(viewer).contains("2/2"))
        // The like button is the one whose label starts with "赞".
        viewer.children.filterIsInstance<Button>().first { it.text.startsWith("赞") }.performClick()
        viewer.children.filterIsInstance<Button>().first { it.text == "返回" }.performClick()
        // The like made in the viewer reaches the store.
        host.waitFor { host.store.feeds.last().likes.takeIf { me.uid in it } }
        // back on the list (its view made anew), the row counts the like
        host.waitFor { page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.let(::rows)?.firstOrNull()
            ?.findViewById<TextView>(R.id.thumbUpNumberTextView)?.text?.toString()?.takeIf { it == "1" } }
    }

    /** Opens [route] with [userInfo] (as JSON) through the app's link handling, as a tapped link does. */
    private fun openLink(route: String, userInfo: String) {
        // Encodes twice: the JSON is encoded into "userInfo=...", and that whole string is encoded
        // again as the params value. For example "{" becomes %7B and then %257B.
        fun enc(v: String) = java.net.URLEncoder.encode(v, "UTF-8")
        // routeUri runs in a coroutine on the activity's scope, so openLink returns before the
        // page opens.
        host.activity.lifecycleScope.launch {
            app.util.AppUtils.routeUri("harden://open?url=$route&params=" + enc("userInfo=" + enc(userInfo)), host.activity.router, host.activity)
        }
    }

    @Test
    fun feedMoreOpensTheActionSheetAndOwnFeedIsDeletedAfterConfirm() {
        val her = host.store.createUser(2).apply { nickname = "小美" }
        // Her feed exists before sign-in; the user's own feed is added after it.
        host.store.addFeed(her.uid, "看海")
        val (me, _) = host.signedInHome(1)
        val mine = host.store.addFeed(me.uid, "我的动态")
        // her user page: more on her feed offers report, not delete
        openLink("userA", """{"user_id":${her.uid},"nickname":"小美","sex":2}""")
        val page = host.page<UserPage>()
        // Tab index 1 of the user page shows her feeds.
        host.waitFor { page.view?.findViewById<TabLayout>(R.id.infoAndTimelineTabLayout)?.getTabAt(1) }.select()
        val tab = host.waitFor { page.childFragmentManager.fragments.firstOrNull { it is app.user.detail.UserFeedsTab && it.isResumed } }
        // Waits for a shown "more" view on her feed.
        host.waitFor { tab.view?.findViewById<View>(R.id.moreBtn)?.takeIf { it.isShown } }.performClick()
        val sheet = host.page<FeedActionModal>()
        // On someone else's feed, the sheet shows only report and cancel.
        assertEquals(listOf("举报", "取消"), texts(sheet.requireView()))
        sheet.requireView().let { it as ViewGroup }.children.first().performClick()
        val report = host.page<app.user.detail.UserReportPage>()
        // The report page receives her uid under "userId".
        assertEquals(her.uid, report.requireArguments().getLong("userId"))
        host.activity.router.close(report)
        // the sheet of my own feed (as the page's more opens it): delete asks, then the server drops it
        val feed = waitForFeed(me.uid)
        // The sheet is opened with the feed model the server returned, as the page's "more" opens
        // it.
        host.activity.router.navigateTo("feedActionModal", mapOf("feed" to feed))
        val own = host.page<FeedActionModal>()
        // On the user's own feed, the sheet offers delete instead of report.
        assertEquals(listOf("删除动态", "取消"), texts(own.requireView()))
        own.requireView().let { it as ViewGroup }.children.first().performClick()
        // Delete asks for confirmation first; the confirm button is the last child of the dialog's
        // last child group.
        val ask = host.page<app.widget.job.dialog.ConfirmDialogPage>()
        ((ask.requireView() as ViewGroup).children.last() as ViewGroup).children.last().performClick()
        // The store no longer holds the user's feed once the confirm is tapped.
        host.waitFor { (mine !in host.store.feeds).takeIf { it } }
        // The sheet closes after the delete.
        host.waitFor { Unit.takeIf { !own.isAdded } }
    }

    /** The user [uid]'s first feed as the server hands it to the app. */
    private fun waitForFeed(uid: Long): com.talnomex.android.features.discover.FeedsModel {
        // Asks the app's own service for page 1 of this user's feeds.
        val call = app.main.common.data.DiscoverService.create().fetchFeeds("user", 1, "", "", uid)
        // Executed on the IO dispatcher so the call is not made on the test's thread; it throws if
        // the body or data is null or the user has no feeds.
        return kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { call.execute().body()!!.data!!.feeds.first() }
    }

    @Test
    fun discoverTabShowsItsTabsTheNoticeBadgeAndOpensNotices() {
        @Suppress("UNCHECKED_CAST")
        (host.store.layout["index"] as MutableMap<String, Any?>)["tabs"] = listOf(mapOf("key" to "discover", "title" to "发现"), mapOf("key" to "mine", "title" to "我的"))
        ImServer.reset()
        // The IM SDK is stopped so that the next connect starts a new client.
        imkit.IMSdk.stop() // the client of an earlier test in this JVM
        // a session from an earlier login, which stored its uid: the IM client connects at the start
        PreferenceStore.setLastUid(host.store.login("wx:me1", "d1", 1).user.uid)
        // Signs in only after the layout and IM setup above, because this call launches the app.
        val (me, home) = host.signedInHome(1)
        val discover = host.tab<DiscoverPage>(home, "发现")
        val tabs = discover.requireView().findViewById<TabLayout>(R.id.discoverTabs)
        // The discover page shows its own two tabs.
        assertEquals(listOf("推荐", "派对"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // the heartbeat's new notices: more than 99 shows "99"
        ImServer.push(me.uid, MessageId.PT_HeartBeat.name, Default.HeartBeatResponse.newBuilder().setNewNoticeNum(150).build().toByteArray())
        // 150 is more than 99, so the badge shows "99".
        host.waitFor { discover.requireView().findViewById<TextView>(R.id.noticeNewNumberText).takeIf { it.isShown && it.text == "99" } }
        discover.requireView().findViewById<View>(R.id.noticeBtn).performClick()
        // The notice button opens NoticePage.
        host.page<NoticePage>()
    }

    @Test
    fun likesOnMyFeedsOpenFromTheChatListAndARowOpensTheLiker() {
        val her = host.store.createUser(2).apply { nickname = "小美" }
        // The chat page's layout gets one top item, keyed "feedsThumbup", whose URL opens the
        // likes page.
        host.store.layout["chat"] = linkedMapOf("top_items" to listOf(
            mapOf("key" to "feedsThumbup", "title" to "动态点赞", "url" to "harden://open?url=feedsThumbup")))
        val (me, home) = host.signedInHome(1)
        // The like is added after sign-in, on a feed of the user's own.
        host.store.addFeed(me.uid, "我的动态").likes += her.uid
        val chat = host.tab<ChatPage>(home, "消息")
        // The top item's view is tagged with its key.
        host.waitFor { chat.view?.findViewWithTag<View>("feedsThumbup")?.takeIf { it.isShown } }.performClick()
        val likes = host.page<FeedThumbUpFragment>()
        val list = host.waitFor { likes.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { l -> rows(l).any { "小美" in texts(it) } } }
        rows(list).first { "小美" in texts(it) }.performClick()
        // Tapping the liker's row opens UserPage with her uid.
        assertEquals(her.uid, host.page<UserPage>().requireArguments().getParcelable<UserInfo>("userInfo")!!.uid)
    }

    @Test
    fun publishWritesTextAddsAPhotoAndTheServerKeepsTheFeed() {
        val photo = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "IMG_0002.png")
        // An 8×8 PNG written with javax.imageio, which runs on the JVM itself rather than Android.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo)
        // The media provider lists the photo, so the gallery page can show it.
        ShadowContentResolver.registerProviderInternal("media", MediaStoreStandIn().apply { add(photo, 8, 8) })
        val (me, home) = host.signedInHome(1)
        val feeds = host.tab<FeedsPage>(home, "动态")
        feeds.requireView().findViewById<View>(R.id.publishFeed).performClick()
        val publish = host.page<ViewCacheFragment>().requireView()
        // Publish is off while the content is empty.
        assertTrue(!publish.findViewById<View>(R.id.publishFeed).isEnabled)
        publish.findViewById<EditText>(R.id.feedContent).setText("周末去爬山")
        publish.findViewById<View>(R.id.addPhoto).performClick()
        val gallery = host.page<GallerySelectorPage>()
        // Finds the cell by the file name shown in the gallery.
        fun find(v: View): TextView? = if (v is TextView && v.text == "IMG_0002.png") v else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        host.waitFor { gallery.view?.let(::find) }.performClick()
        // back from the gallery (the page's view made anew): the text stays, the photo shows
        val back = host.waitFor { (host.activity.router.current as? ViewCacheFragment)?.view?.takeIf { it.findViewById<ViewGroup>(R.id.feedPhotos).childCount == 1 } }
        assertEquals("周末去爬山", back.findViewById<EditText>(R.id.feedContent).text.toString())
        // the photo's cell loads the uploaded image
        assertTrue(back.findViewById<ViewGroup>(R.id.feedPhotos).getChildAt(0).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null)
        back.findViewById<View>(R.id.publishFeed).performClick()
        val feed = host.waitFor { host.store.feeds.firstOrNull { it.uid == me.uid } }
        assertEquals("周末去爬山", feed.content)
        // The published photo is a key of the server's uploads.
        assertTrue(feed.photos.single() in host.store.uploads.keys)
        // The publish page closes after the server accepts the feed.
        host.waitFor { Unit.takeIf { host.activity.router.current !is ViewCacheFragment } }
    }

    @Test
    fun publishWithALocalVideoAndTheLocationTheServerKeepsBoth() {
        // A 128-byte file holding the bytes 0 to 127.
        val clip = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "VID_0003.mp4").apply { writeBytes(ByteArray(128) { it.toByte() }) }
        ShadowContentResolver.registerProviderInternal("media", MediaStoreStandIn().apply { add(clip) })
        val lm = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager::class.java)
        // The GPS provider is enabled and given a location at 31.25, 121.5 for the publish page to
        // read.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 31.25; longitude = 121.5; time = System.currentTimeMillis() })
        val (me, home) = host.signedInHome(1)
        host.tab<FeedsPage>(home, "动态").requireView().findViewById<View>(R.id.publishFeed).performClick()
        host.page<ViewCacheFragment>().requireView().findViewById<View>(R.id.addVideo).performClick()
        val videos = host.page<app.personal.video.edit.LocalVideoSelectPage>()
        fun find(v: View): TextView? = if (v is TextView && v.text == "VID_0003.mp4") v else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        host.waitFor { videos.view?.let(::find) }.performClick()
        // back on the publish page: the uploaded video's name shows, the location is known, publish is on
        val page = host.waitFor { (host.activity.router.current as? ViewCacheFragment)?.takeIf { it.location != null && it.view?.findViewById<TextView>(R.id.feedVideo)?.text == "VID_0003.mp4" } }
        page.requireView().findViewById<View>(R.id.publishFeed).performClick()
        // the server's threads add to the store meanwhile: a read that meets a write is tried again
        val feed = host.waitFor { runCatching { host.store.feeds.firstOrNull { it.uid == me.uid } }.getOrNull() }
        assertTrue(feed.videos.single() in host.store.uploads.keys)
        // The store keeps the coordinates as strings.
        assertEquals(listOf("31.25", "121.5"), listOf(feed.latitude, feed.longitude))
        host.waitFor { Unit.takeIf { host.activity.router.current !is ViewCacheFragment } }
    }
}
