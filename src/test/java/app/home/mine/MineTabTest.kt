/*
 * Exercises the mine tab end to end on an AppRunner host. Before each test, signIn gives the store
 * a two-row "me" menu layout, logs in a user nicknamed 小明, and puts the sid in Session. A test
 * then calls openMine, which launches and opens the 我的 tab. The test taps views, polls with
 * host.waitFor until the views or the store's records change, and asserts on both. Tests that set
 * layout["me"] again before openMine replace signIn's menu rows.
 */
package app.home.mine

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.layout.PreferenceStore
import app.login.RegisterPage
import app.login.Session
import app.vip.ui.VipFragment
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.pay.PaySdk

/** The mine tab from the start: header, menu rows from the layout config, VIP purchase and trial, settings. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    private val host = AppRunner()
    /**
     * Set in signIn; tests read login.user to check its vip flag, uid and other fields after the
     * app acts.
     */
    private lateinit var login: standin.server.Store.Login

    @Before
    fun signIn() {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        // linkedMapOf keeps the rows in order; these two rows plus their separator are the three
        // children that the first test counts.
        host.store.layout["me"] = linkedMapOf("menus" to listOf(
            mapOf("icon" to "", "title" to "意见反馈", "url" to "feedback"),
            mapOf("icon" to "", "title" to "设置", "url" to "settings")))
        login = host.store.login("wx:mine", "d1", 1)
        login.user.nickname = "小明"
        Session.setSid(login.sid)
    }

    @After
    fun stop() = host.stop()

    /**
     * Children without a view for textId give null and are passed over; first throws if no child
     * matches.
     */
    private fun row(root: ViewGroup, textId: Int, text: String): View =
        root.children.first { it.findViewById<TextView>(textId)?.text?.toString() == text }

    /** The text of the latest toast (the app's toasts show it in their own view). */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        t.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /**
     * launch must come before openTab, which needs the running activity.
     */
    private fun openMine(): View {
        host.launch()
        return host.openTab<MineFragment>("我的").requireView()
    }

    /**
     * Rows are added only after the layout arrives, so this waits for line_entries to have at
     * least one child.
     */
    private fun entries(v: View) = host.waitFor { v.findViewById<LinearLayout>(R.id.line_entries).takeIf { it.childCount > 0 } }

    @Test
    fun headerAndMenusShowAndAMenuOpensItsPage() {
        val v = openMine()
        // Polls until the header shows the nickname that signIn set on the store's user.
        host.waitFor { v.findViewById<TextView>(R.id.tv_name).text.toString().takeIf { it == "小明" } }
        assertFalse(v.findViewById<View>(R.id.iv_vip).isShown)
        // two rows and the separator between them
        assertEquals(3, entries(v).childCount)
        row(entries(v), R.id.title, "意见反馈").performClick()
        host.pageUnder<LayoutPageFragment>()
    }

    @Test
    fun aVipBoughtOnTheChargePageShowsOnTheHeader() {
        val v = openMine()
        v.findViewById<View>(R.id.btn_vip_open).performClick()
        val page = host.pageUnder<VipFragment>()
        // Waits for the commodity list to get items; the store serves three.
        val specs = host.waitFor { page.requireView().findViewById<RecyclerView>(R.id.vipCommodityRecyclerView).takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        assertEquals(3, specs.adapter!!.itemCount)
        val pay = page.requireView().findViewById<TextView>(R.id.primaryPayBtn)
        // the pay stand-in answers unpaid: the page stays, no VIP
        pay.performClick()
        // The button turns clickable again once the unpaid answer has been handled, so only then
        // is it safe to check that nothing changed.
        host.waitFor { pay.isClickable.takeIf { it } }
        assertFalse(login.user.vip)
        assertTrue(page.isAdded)
        // the test pays: the server records the order, the page closes and the header shows the VIP
        PaySdk.answerNext(PaySdk.Answer.PAID)
        pay.performClick()
        // This polls the mine tab's header, which stays in place after the charge page closes.
        host.waitFor { v.findViewById<View>(R.id.iv_vip).takeIf { it.isShown } }
        assertTrue(login.user.vip)
        assertFalse(page.isAdded)
    }

    @Test
    fun aTrialVipIsClaimedOnce() {
        // Putting the uid in trialVipOffers is what makes the store grant the trial on the first
        // tap.
        host.store.mine.trialVipOffers += login.user.uid
        val v = openMine()
        v.findViewById<View>(R.id.btn_vip_free).performClick()
        host.waitFor { v.findViewById<View>(R.id.iv_vip).takeIf { it.isShown } }
        assertEquals("您已成功开通体验VIP", toast())
        v.findViewById<View>(R.id.btn_vip_free).performClick()
        // The second tap must give a toast containing 请勿重复领取, and the test waits for it.
        host.waitFor { toast()?.takeIf { it.contains("请勿重复领取") } }
    }

    @Test
    fun logoutFromSettingsReturnsToRegister() {
        val v = openMine()
        // Waiting until the uid is in memory means the later check for 0 shows that logout cleared
        // it.
        host.waitFor { app.login.SessionUtils.getUid().takeIf { it == login.user.uid } }
        row(entries(v), R.id.title, "设置").performClick()
        host.pageUnder<SettingsPage>().requireView().findViewById<View>(R.id.logoutBtn).performClick()
        host.pageUnder<RegisterPage>()
        assertNull(app.login.LoginManager.getSid())
        // the user is forgotten too: no uid in memory or in storage
        assertEquals(0L, app.login.SessionUtils.getUid())
        assertNull(PreferenceStore.getLastUid())
    }

    @Test
    fun withdrawRecordsShowTheServersRecords() {
        host.store.layout["me"] = linkedMapOf("menus" to listOf(mapOf("icon" to "", "title" to "提现记录", "url" to "withdrawRecord")))
        host.store.mine.withdrawals += standin.server.MineRecords.Withdrawal(login.user.uid, "提现到支付宝", 500, 100)
        // This record belongs to a different uid, so a list of one row shows that the page lists
        // only the signed-in user's withdrawals.
        host.store.mine.withdrawals += standin.server.MineRecords.Withdrawal(login.user.uid + 1, "别人的", 1, 1)
        val v = openMine()
        row(entries(v), R.id.title, "提现记录").performClick()
        val page = host.pageUnder<app.profit.ui.WithdrawRecordFragment>().requireView()
        val list = host.waitFor { page.findViewById<RecyclerView>(R.id.recyclerView).takeIf { it.childCount > 0 } }
        assertEquals(1, list.childCount)
        val texts = listOf(R.id.title, R.id.costIntegralTextView, R.id.leftIntegralTextView).map { list.getChildAt(0).findViewById<TextView>(it).text.toString() }
        // Amounts read as -500积分 for the cost and 剩余100积分 for the balance left.
        assertEquals(listOf("提现到支付宝", "-500积分", "剩余100积分"), texts)
        assertFalse(page.findViewById<View>(R.id.emptyView).isShown)
    }

    @Test
    fun pointsDetailsShowTheServersRecords() {
        host.store.layout["me"] = linkedMapOf("menus" to listOf(mapOf("icon" to "", "title" to "我的积分", "url" to "integral")))
        host.store.mine.integralDetails += standin.server.MineRecords.IntegralDetail(login.user.uid, "通话收益", 120)
        host.store.mine.integralDetails += standin.server.MineRecords.IntegralDetail(login.user.uid, "兑换话费", -100)
        val v = openMine()
        row(entries(v), R.id.title, "我的积分").performClick()
        val page = host.pageUnder<app.profit.ui.IntegralFragment>().requireView()
        // Waits until exactly two rows are laid out before reading them.
        val list = host.waitFor { page.findViewById<RecyclerView>(R.id.recyclerView).takeIf { it.childCount == 2 } }
        val amounts = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.billTitle).text.toString() + " " + list.getChildAt(it).findViewById<TextView>(R.id.billAmount).text }
        // The record added last comes first, and positive amounts get a plus sign: 120 shows as
        // +120积分.
        assertEquals(listOf("兑换话费 -100积分", "通话收益 +120积分"), amounts)
    }

    @Test
    fun packagesShowWhatTheServerHolds() {
        host.store.layout["me"] = linkedMapOf("menus" to listOf(mapOf("icon" to "", "title" to "我的背包", "url" to "packages")))
        // The user is changed in the store after login, and the package page reads it from the
        // server when it opens.
        login.user.diamonds = 42
        val v = openMine()
        row(entries(v), R.id.title, "我的背包").performClick()
        val page = host.pageUnder<com.talnomex.android.features.me.packages.PackagePage>().requireView()
        val text = host.waitFor { page.findViewById<TextView>(R.id.packageDetail).text.toString().takeIf { it.isNotEmpty() } }
        assertTrue(text, text.contains("diamonds: 42"))
    }

    @Test
    fun visitorsPastTheFirstFiftyShowAfterAPullUp() {
        host.store.layout["me"] = linkedMapOf("menus" to listOf(mapOf("icon" to "", "title" to "谁看过我", "url" to "minetia")))
        // Each visit comes from a newly created user, 57 in all; the first page shows 50 of them.
        repeat(57) { host.store.visit(host.store.createUser(2).uid, login.user.uid) }
        val v = openMine()
        row(entries(v), R.id.title, "谁看过我").performClick()
        val page = host.pageUnder<app.minetia.MineTiaPage>()
        val list = host.waitFor { page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.adapter?.itemCount == 50 } }
        // Polls until autoLoadMore on the first shown refresh layout returns true, which starts
        // the pull-up load.
        host.waitFor { host.shown<com.scwang.smart.refresh.layout.SmartRefreshLayout>(page.requireView()).first().autoLoadMore().takeIf { it } }
        // 50 from the first page plus the remaining 7 make 57.
        host.waitFor { list.adapter?.itemCount?.takeIf { it == 57 } }
    }
}
