package app.alert

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.home2.HomeFragment
import imkit.message.MessageId
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pb.Notice
import standin.im.ImServer
import android.widget.Button
import android.widget.TextView
import android.view.ViewGroup
import androidx.core.view.children
import app.home.checkin.CheckInDialog
import app.home.rewards.NewUserRewardsDialog
import app.layout.PreferenceStore
import app.login.Session
import app.notice.NoticePage
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import org.junit.After
import org.junit.Before
import com.talnomex.android.features.alert.helper.RealTimePopUpController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Alerts: the server's pop-ups (message_list) one after another as common alerts, notification channels and posts. */
@RunWith(RobolectricTestRunner::class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING) // the channels are made once a process: their test runs first
class AlertsTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    /** The pop-up queue lives in the process: a page left open by the test before is forgotten. */
    @Before
    fun reset() {
        RealTimePopUpController.dismiss()
        RealTimePopUpController.isShowing = false
    }

    private fun alert(id: String, desc: String, button: String, url: String) = mapOf(
        "id" to id, "type" to "commonAlert", "path" to "commonAlert",
        "params" to mapOf("alertInfo" to mapOf("desc" to desc, "bottomBtnText" to button, "url" to url), "image_overlay" to false)
    )

    /** A signed-in start (location granted before: no location request joins the queue) with the server's [popUps] for the user. */
    private fun start(key: String, vararg popUps: Map<String, Any>): standin.server.Store.Login {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        val login = host.store.login(key, "d1", 1)
        host.store.popUps[login.user.uid] = popUps.toMutableList()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        Session.setSid(login.sid)
        Session.setUid(login.user.uid)
        host.launch()
        return login
    }

    /** Whether home's check-in (shown beside the queue, not in it) has come and been closed. */
    private var checkInClosed = false

    /** Waits for [what], closing home's own pop-ups (the check-in, the new user's rewards) as they come. */
    private fun <T : Any> closingOwn(what: () -> T?) = host.waitFor {
        when (val top = host.activity.router.current) {
            is CheckInDialog -> top.view?.findViewById<View>(R.id.close)?.performClick().also { checkInClosed = true }
            is NewUserRewardsDialog -> (top.view as? ViewGroup)?.children?.filterIsInstance<Button>()?.single()?.performClick()
        }
        what()
    }

    @Test
    fun serverPopUpsShowOneByOneAndTheButtonOpensItsLink() {
        val login = start("wx:popup", alert("p1", "系统升级公告", "知道了", ""), alert("p2", "新的通知", "去看看", "notice"))
        // home's own check-in pop-up comes beside the queue
        host.pageUnder<CheckInDialog>().requireView().findViewById<View>(R.id.close).performClick()
        // the queue's pop-ups, one at a time: the new user's rewards and the server's two, the second only once the
        // first has closed and been marked displayed
        val second = host.waitFor {
            host.activity.supportFragmentManager.fragments.filterIsInstance<NewUserRewardsDialog>().firstOrNull()
                ?.let { (it.requireView() as ViewGroup).children.filterIsInstance<Button>().single().performClick() }
            val alerts = host.activity.supportFragmentManager.fragments.filterIsInstance<CommonAlertDialog>().filter { it.view != null && !it.isRemoving }
            assertTrue(alerts.size <= 1)
            val alert = alerts.singleOrNull() ?: return@waitFor null
            val desc = alert.requireView().findViewById<TextView>(R.id.alertDesc).text.toString()
            if (desc == "系统升级公告") alert.requireView().findViewById<View>(R.id.alertClose).performClick()
            alert.takeIf { desc == "新的通知" }
        }
        host.print(second)
        assertTrue(host.store.popUpsDisplayed[login.user.uid].orEmpty().contains("p1"))
        second.requireView().findViewById<Button>(R.id.alertButton).performClick()
        host.pageUnder<NoticePage>()
        assertEquals(setOf("p1", "p2"), host.waitFor { host.store.popUpsDisplayed[login.user.uid]?.takeIf { it.size == 2 } })
    }

    @Test
    fun serverPopUpAtASignedInStartWaitsForHome() {
        val login = start("wx:popup-home", alert("h1", "系统升级公告", "知道了", ""))
        // home's own pop-ups closed as they come, the server's shows over home, not yet marked displayed
        val alert = closingOwn {
            host.activity.supportFragmentManager.fragments.filterIsInstance<CommonAlertDialog>().firstOrNull { it.view != null && !it.isRemoving }
        }
        assertTrue(host.activity.supportFragmentManager.fragments.any { it is HomeFragment })
        assertTrue(host.store.popUpsDisplayed[login.user.uid].orEmpty().isEmpty())
        alert.requireView().findViewById<View>(R.id.alertClose).performClick()
        host.waitFor { host.store.popUpsDisplayed[login.user.uid]?.takeIf { "h1" in it } }
    }

    @Test
    fun queuedServerPopUpsGoOnOnceThePageThatOneOpenedCloses() {
        start("wx:popup-web", alert("w1", "活动", "去看看", "https://pages.example/event"), alert("w2", "新的通知", "知道了", ""))
        var calm = 0
        fun shown(desc: String) = host.activity.supportFragmentManager.fragments.filterIsInstance<CommonAlertDialog>()
            .firstOrNull { it.view != null && !it.isRemoving && it.requireView().findViewById<TextView>(R.id.alertDesc).text == desc }
        // once the check-in is out of the way, the first one's button opens the web page, over which pop-ups wait; back on
        // home the next one shows
        closingOwn { shown("活动")?.takeIf { checkInClosed } }.requireView().findViewById<Button>(R.id.alertButton).performClick()
        closingOwn { calm = if (host.activity.router.current is app.web.WebPage) calm + 1 else 0; calm.takeIf { it >= 10 } }
        host.activity.onBackPressedDispatcher.onBackPressed()
        closingOwn { shown("新的通知") }
    }

    @Test
    fun channelsOnStartAndANoticePushIsPostedAndOpensTheNotices() {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        val login = host.store.login("wx:notify", "d1", 1)
        Session.setSid(login.sid)
        Session.setUid(login.user.uid)
        val app = RuntimeEnvironment.getApplication()
        // the user lets the app post notifications
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        host.launch()
        host.pageUnder<HomeFragment>()
        val nm = NotificationManagerCompat.from(app)
        assertEquals(listOf("im"), nm.notificationChannelGroupsCompat.map { it.id })
        val call = nm.notificationChannelsCompat.single { it.id.endsWith(".im.call") }
        val message = nm.notificationChannelsCompat.single { it.id.endsWith(".im.message") }
        assertEquals("im", call.group)
        assertTrue(message.shouldVibrate())
        host.waitFor { ImServer.isOnline(login.user.uid).takeIf { it } }
        val push = Notice.NoticePushResponse.newBuilder().setType(Notice.NoticePushType.Notice).setContent("您有一条新通知").setRouter("notice").build()
        ImServer.push(login.user.uid, MessageId.PT_NoticePush.name, push.toByteArray())
        val posted = host.waitFor { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull { it.channelId == message.id } }
        assertEquals(message.id, posted.channelId)
        assertEquals("您有一条新通知", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // the host hands the tapped notification's intent to the running activity
        host.deliver(shadowOf(posted.contentIntent).savedIntent)
        host.pageUnder<NoticePage>()
    }
}
