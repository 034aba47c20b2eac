/*
 * Drives the app under Robolectric through AppRunner to check the notice list and the gates its
 * links pass: a level check against host.store's level rules, the basic-info and real-person
 * review states, and the real-name page reached from the mine tab. openNotices and openRealName
 * each seed host.store with a tab layout, a login and user fields, set the session sid, launch,
 * and then walk the home menu by visible titles to reach the page under test. The tests then poll
 * with host.waitFor, because views and pages appear only after the app's own asynchronous work.
 */
package app.auth

import android.view.View
import android.widget.EditText
import app.auth.realname.IdCardPage
import app.auth.realname.RealNameAuthPage
import app.home.mine.AuthenticationPage
import app.home.mine.MineFragment
import org.robolectric.shadows.ShadowToast
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.auth.realname.LevelNotEnoughDialog
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.login.Session
import app.notice.NoticePage
import app.web.WebPage
import app.widget.job.dialog.ConfirmDialogPage
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notice list and the auth and level gate its links go through. */
@RunWith(RobolectricTestRunner::class)
class AuthGateTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own runner and
     * its own store.
     */
    private val host = AppRunner()

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    fun stop() = host.stop()

    /** Signs in a woman of [level], opens the chat tab's notice entry and returns the notice list. */
    private fun openNotices(level: Int, vararg notices: Pair<String, String>): NoticePage {
        // Stored before launch, so the app starts with privacy_show already set.
        PreferenceStore.editor().putBoolean("privacy_show", true)
        // One top item keyed "notice" in the chat tab; the later findViewWithTag("notice") tap
        // depends on this key.
        host.store.layout["chat"] = linkedMapOf("top_items" to listOf(mapOf("key" to "notice", "icon" to "", "title" to "通知", "url" to "notice")))
        // The login id carries the level, so each level gets its own account; the tests in this
        // file use only level 1, which gives "wx:gate1".
        val login = host.store.login("wx:gate$level", "d1", 2)
        // Set on the stored user before launch; the level gate compares it with
        // host.store.levelRules.
        login.user.level = level
        // Each pair becomes one notice for this user, with the pair's title and link and the body
        // "点击查看".
        notices.forEach { (title, link) -> host.store.addNotice(login.user.uid, title, "点击查看", link) }
        Session.setSid(login.sid)
        host.launch()
        val home = host.pageUnder<HomeFragment>()
        // Polled until the menu has more than one child; first below throws NoSuchElementException
        // if no tab titled "消息" is built yet.
        val menu = host.waitFor { home.requireView().findViewById<LinearLayout>(R.id.homeMenu).takeIf { it.childCount > 1 } }
        menu.children.first { it.findViewById<TextView>(R.id.homeMenuTitle)?.text?.toString() == "消息" }.performClick()
        host.waitFor { home.requireView().findViewWithTag<View>("notice") }.performClick()
        // The page type is inferred from the return type, NoticePage.
        return host.pageUnder()
    }

    /**
     * Lists only the RecyclerView children that are laid out, not every adapter item. takeIf turns
     * an empty list into null so that waitFor keeps trying. When no view has the id recyclerView,
     * the first RecyclerView found depth-first is used instead.
     */
    private fun rows(page: NoticePage): List<View> = host.waitFor {
        page.view?.let { v -> (v.findViewById<RecyclerView>(R.id.recyclerView) ?: firstRecycler(v))?.children?.toList()?.takeIf { it.isNotEmpty() } }
    }

    /**
     * Depth-first in child order, counting v itself, so the result is the first RecyclerView met.
     */
    private fun firstRecycler(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is android.view.ViewGroup -> v.children.firstNotNullOfOrNull(::firstRecycler)
        else -> null
    }

    @Test
    fun aFunctionAboveTheUsersLevelShowsTheLevelDialogAndItsRules() {
        // The rule asks for level 3 and the user is level 1, so the voiceMatch link must stop at
        // the level dialog, whose text carries the 3.
        host.store.levelRules["func22_level"] = 3
        val page = openNotices(1, "语音匹配上线" to "voiceMatch")
        // single also asserts that exactly one notice row is shown.
        val row = rows(page).single()
        assertEquals("语音匹配上线", row.findViewById<TextView>(R.id.rowTitle).text.toString())
        row.performClick()
        val dialog = host.pageUnder<LevelNotEnoughDialog>()
        assertEquals("该功能需要达到3级才能使用", dialog.requireView().findViewById<TextView>(R.id.levelNotEnoughText).text.toString())
        // The dialog's rule link must open a WebPage whose "url" argument contains
        // grow_level_rule.
        dialog.requireView().findViewById<View>(R.id.levelNotEnoughRule).performClick()
        val web = host.pageUnder<WebPage>()
        assertTrue(web.requireArguments().getString("url")!!.contains("grow_level_rule"))
    }

    /** Signs a man in and opens the real-name page from the mine tab's auth centre: the auth centre and that page. */
    private fun openRealName(): Triple<standin.server.Store.Login, AuthenticationPage, RealNameAuthPage> {
        // Like openNotices, but the "me" layout has a single menu, "认证中心", which opens the auth
        // centre.
        PreferenceStore.editor().putBoolean("privacy_show", true)
        host.store.layout["me"] = linkedMapOf("menus" to listOf(mapOf("icon" to "", "title" to "认证中心", "url" to "authentication")))
        // The last argument is 1 here, while openNotices passes 2.
        val login = host.store.login("wx:realname", "d1", 1)
        Session.setSid(login.sid)
        host.launch()
        val home = host.pageUnder<HomeFragment>()
        val menu = host.waitFor { home.requireView().findViewById<LinearLayout>(R.id.homeMenu).takeIf { it.childCount > 1 } }
        menu.children.first { it.findViewById<TextView>(R.id.homeMenuTitle)?.text?.toString() == "我的" }.performClick()
        // as? gives null until a MineFragment sits in homeTabContainer, so the wait ends only
        // after the tab switch is done.
        val mine = host.waitFor { home.childFragmentManager.findFragmentById(R.id.homeTabContainer) as? MineFragment }
        // Waits for at least one entry row, because the menus come from the layout after the view
        // exists.
        val entries = host.waitFor { mine.view?.findViewById<LinearLayout>(R.id.line_entries)?.takeIf { it.childCount > 0 } }
        entries.children.first { it.findViewById<TextView>(R.id.title)?.text?.toString() == "认证中心" }.performClick()
        val auth = host.pageUnder<AuthenticationPage>()
        // The ID-card row of the auth centre opens the RealNameAuthPage that is returned as the
        // third value.
        auth.requireView().findViewById<View>(R.id.line_idcard).performClick()
        return Triple(login, auth, host.pageUnder())
    }

    @Test
    fun theManualReviewUploadsBothIdCardPhotosAndSendsTheirUrls() {
        // Writes an 8x8 PNG into the cache directory and registers a "media" provider that lists
        // it, so the gallery picker has exactly this file to show.
        val photo = java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "IMG_0002.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo)
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", standin.media.MediaStoreStandIn().apply { add(photo, 8, 8) })
        val (login, _, page) = openRealName()
        page.requireView().findViewById<View>(R.id.realNameManual).performClick()
        val manual = host.pageUnder<IdCardPage>()
        // Front, then back. Each pass opens the gallery again and waits for that side's url before
        // going on to the next.
        for (side in listOf(R.id.frontImage, R.id.backImage)) {
            host.waitFor { manual.view }.findViewById<View>(side).performClick()
            val gallery = host.pageUnder<app.gallery.GallerySelectorPage>().requireView()
            var tap: View = host.waitFor {
                // The gallery is measured and laid out at a fixed 1080x1920 on each try, so its
                // rows have a size and positions before the file name is looked up.
                gallery.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                gallery.layout(0, 0, 1080, 1920)
                host.shown<TextView>(gallery).firstOrNull { it.text == "IMG_0002.png" }
            }
            // Climbs from the name label to the nearest ancestor with a click listener, because
            // the label itself may not take clicks.
            while (!tap.hasOnClickListeners()) tap = tap.parent as View
            tap.performClick()
            // Waits until the page holds the uploaded url for the side just picked.
            host.waitFor { manual.takeIf { (if (side == R.id.frontImage) it.frontUrl else it.backUrl) != null } }
        }
        manual.requireView().findViewById<View>(R.id.idCardSubmit).performClick()
        // the server keeps both uploaded photos' urls for the review
        val sent = host.waitFor { login.user.idCardPhotos.takeIf { it.size == 2 } }
        // The list is passed as the failure message, so a failure shows which urls were sent.
        assertTrue(sent.toString(), sent.all { it in host.store.uploads.keys })
    }

    @Test
    fun theAuthCentresRealNameRowVerifiesTheIdNumber() {
        val (login, auth, page) = openRealName()
        // the manual review's page shows the review state
        page.requireView().findViewById<View>(R.id.realNameManual).performClick()
        val manual = host.pageUnder<IdCardPage>()
        // Before any submit, the manual review page must read "未通过".
        host.waitFor { manual.view?.findViewById<TextView>(R.id.idCardState)?.text?.toString()?.takeIf { it == "未通过" } }
        // Closed through the page's own router, which leads back to the real-name page.
        manual.router.close(manual)
        // The real-name page's view is fetched again after the close rather than reused from
        // before.
        val v = host.waitFor { page.view }
        v.findViewById<EditText>(R.id.realNameInput).setText("张三")
        // The store refuses this number, as the toast and the unchanged nameAuth below check.
        v.findViewById<EditText>(R.id.idCardInput).setText("110101199003070000")
        v.findViewById<View>(R.id.realNameSubmit).performClick()
        // the server's refusal is shown as a toast, and the page stays
        val toast = host.waitFor { ShadowToast.getLatestToast() }
        // The toast is read through its view's android.R.id.message text.
        assertEquals("身份证号码有误", toast.view!!.findViewById<TextView>(android.R.id.message).text.toString())
        // The refusal leaves the stored user unverified.
        assertEquals(false, login.user.nameAuth)
        // The store accepts this number, so nameAuth turns true and the auth centre row changes.
        v.findViewById<EditText>(R.id.idCardInput).setText("11010519491231002X")
        v.findViewById<View>(R.id.realNameSubmit).performClick()
        // back on the auth centre (its view made again), the row reads the new state
        host.waitFor { auth.view?.findViewById<TextView>(R.id.tv_idcard)?.text?.toString()?.takeIf { it == "已认证" } }
        assertEquals(true, login.user.nameAuth)
    }

    /** The confirm dialog on top showing [text], once it shows. */
    private fun dialogSaying(text: String): ConfirmDialogPage = host.waitFor {
        host.activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogPage>().firstOrNull { d ->
            d.isAdded && !d.isRemoving && d.view?.let { v -> host.shown<TextView>(v).any { it.text.toString() == text } } == true }
    }

    @Test
    fun aCheckUnderReviewShowsItsDialogAndADueCheckOpensItsPage() {
        val page = openNotices(1, "看看她" to "harden://?url=user&params=uid%3D1")
        // Logs in again with "wx:gate1", the id openNotices(1) used, to reach that same user and
        // change its flags between taps.
        val user = host.store.login("wx:gate1", "d1", 2).user
        // the basic info sent is under review: it is not usable yet
        user.infoPending = true
        rows(page).single().performClick()
        // Dismissed so that the next dialogSaying call waits for a fresh dialog.
        dialogSaying("新版本已发布，请联系客服获取").dismiss()
        // the real-person check the server asks for is under review ("authing")
        user.infoPending = false
        user.humanAuthDue = true
        user.humanAuthPending = true
        rows(page).single().performClick()
        dialogSaying("当前版本过低，请联系客服获取新版本").dismiss()
        // not sent yet: its page opens
        user.humanAuthPending = false
        rows(page).single().performClick()
        // With no review pending and a check due, the tap must land on RealNameAuthPage.
        host.pageUnder<RealNameAuthPage>()
    }

    @Test
    fun theNoticeListLoadsItsSecondPageWhenScrolledToTheEnd() {
        // 21 notices titled 通知1 to 通知21, each with an empty link.
        val page = openNotices(1, *Array(21) { "通知${it + 1}" to "" })
        val list = host.waitFor { rows(page).firstOrNull()?.parent as? RecyclerView }
        // Asks the refresh layout for a load-more directly, with no scroll gesture.
        page.requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        // the first page holds the 20 newest, the second the oldest
        host.waitFor { list.adapter?.itemCount?.takeIf { it == 21 } }
        // Only laid-out rows are searched, so the list is scrolled to index 20, the last of the
        // 21, before looking for 通知1.
        list.scrollToPosition(20)
        host.waitFor { list.children.firstOrNull { it.findViewById<TextView>(R.id.rowTitle)?.text?.toString() == "通知1" } }
    }
}
