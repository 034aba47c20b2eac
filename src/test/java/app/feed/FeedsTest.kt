package app.feed

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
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
    val login = store.login("wx:me$sex", "d1", sex)
    Session.setSid(login.sid)
    // the say-hi recommendation pop-up was seen before
    store.userOfSid(login.sid)!!.recommendShown = true
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    launch()
    val home = pageUnder<HomeFragment>()
    page<CheckInDialog>().requireView().findViewById<View>(R.id.close).performClick()
    // the pop-ups that follow, one at a time, until home stays on top
    var calm = 0
    while (calm < 10) {
        waitFor { true }
        when (val top = activity.router.current) {
            is HomeFragment -> calm++
            is NewUserRewardsDialog -> { calm = 0; print(top); (top.requireView() as ViewGroup).children.filterIsInstance<Button>().single().performClick() }
            else -> { calm = 0; print(top!!) }
        }
    }
    return store.userOfSid(login.sid)!! to home
}

/** Taps home's menu entry titled [title] and gives the tab page it shows. */
internal inline fun <reified T : Fragment> AppRunner.tab(home: HomeFragment, title: String): T {
    val menu = waitFor { home.requireView().findViewById<LinearLayout>(R.id.homeMenu).takeIf { it.childCount > 1 } }
    menu.children.first { texts(it).contains(title) }.performClick()
    return waitFor { (home.childFragmentManager.findFragmentById(R.id.homeTabContainer) as? T)?.takeIf { it.isResumed } }
}

internal fun texts(v: View): List<String> = when {
    !v.isShown -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> v.children.flatMap { texts(it) }.toList()
    else -> emptyList()
}

/** The rows a list shows now, each as the texts it shows. */
internal fun rows(list: RecyclerView): List<View> = list.children.toList()

@RunWith(RobolectricTestRunner::class)
class FeedsTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    private fun feedList(feeds: FeedsPage) = host.waitFor {
        feeds.childFragmentManager.fragments.firstOrNull { it is FeedListPage && it.isResumed } as FeedListPage?
    }

    @Test
    fun feedsTabShowsTheServersFeedsPageByPageAndALikeIsKept() {
        val her = host.store.createUser(2).apply { nickname = "小美"; age = 22 }
        (1..25).forEach { host.store.addFeed(her.uid, "第${it}条动态", listOf("https://img.test/$it.jpg")) }
        val (me, home) = host.signedInHome(1)
        val feeds = host.tab<FeedsPage>(home, "动态")
        val page = feedList(feeds)
        val list = host.waitFor { page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        host.print(page)
        // newest first, one page of 20
        assertEquals(20, list.adapter!!.itemCount)
        val first = host.waitFor { rows(list).firstOrNull() }
        assertTrue(texts(first).toString(), texts(first).containsAll(listOf("小美", "第25条动态")))
        // load more: the next page joins the list
        page.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        host.waitFor { list.adapter!!.itemCount.takeIf { it == 25 } }
        // like the newest feed: the server keeps it, the row counts it
        first.findViewById<View>(R.id.thumbUpBtn).performClick()
        host.waitFor { host.store.feeds.last().likes.takeIf { me.uid in it } }
        host.waitFor { rows(list).first().findViewById<TextView>(R.id.thumbUpNumberTextView).text.toString().takeIf { it == "1" } }
    }

    @Test
    fun aFeedImageOpensTheViewerAndItsLikeComesBackToTheList() {
        val her = host.store.createUser(2).apply { nickname = "小美" }
        host.store.addFeed(her.uid, "看海", listOf("https://img.test/sea.jpg", "https://img.test/sky.jpg"))
        val (me, home) = host.signedInHome(1)
        val page = feedList(host.tab<FeedsPage>(home, "动态"))
        val list = host.waitFor { page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { rows(it).isNotEmpty() } }
        (rows(list).first().findViewById<ViewGroup>(R.id.imageFlow)).getChildAt(1).performClick()
        val viewer = host.page<ImageGalleryPage>().requireView() as ViewGroup
        assertTrue(texts(viewer).contains("2/2"))
        viewer.children.filterIsInstance<Button>().first { it.text.startsWith("赞") }.performClick()
        viewer.children.filterIsInstance<Button>().first { it.text == "返回" }.performClick()
        host.waitFor { host.store.feeds.last().likes.takeIf { me.uid in it } }
        // back on the list (its view made anew), the row counts the like
        host.waitFor { page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.let(::rows)?.firstOrNull()
            ?.findViewById<TextView>(R.id.thumbUpNumberTextView)?.text?.toString()?.takeIf { it == "1" } }
    }
}
