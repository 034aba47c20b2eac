package app.payment

import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.home.mine.MineFragment
import app.layout.PreferenceStore
import app.login.Session
import app.payment.charge.CoinChargePage
import app.web.WebPage
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.pay.PaySdk

/** Coin payments from the start: a web page's charge call, the coin page, the pay stand-in, the server's bill. */
@RunWith(RobolectricTestRunner::class)
class PaymentFlowTest {
    private val host = AppRunner()
    /**
     * Set in `signIn`, and later read for the user's uid and diamond balance as the server holds
     * them.
     */
    private lateinit var login: standin.server.Store.Login

    @Before
    fun signIn() {
        // The preference is written before the app starts, so the launch reads it.
        PreferenceStore.editor().putBoolean("privacy_show", true)
        // The mine tab's only menu row points at a web URL, which `webPage` taps to open a
        // `WebPage`.
        host.store.layout["me"] = linkedMapOf("menus" to listOf(
            mapOf("icon" to "", "title" to "充值中心", "url" to "https://h5.talnomex.invalid/coins")))
        login = host.store.login("wx:pay", "d1", 1)
        // With the session id set, the app launches already signed in as this user.
        Session.setSid(login.sid)
    }

    @After
    fun stop() = host.stop()

    /**
     * Finds the first child whose view `textId` shows exactly `text`. It throws if no row matches.
     */
    private fun row(root: ViewGroup, textId: Int, text: String): View =
        root.children.first { it.findViewById<TextView>(textId)?.text?.toString() == text }

    /**
     * Depth-first search that returns `v` itself if it has the class, otherwise the first match
     * among its descendants in child order.
     */
    private fun find(v: View, cls: Class<out View>): View? = when {
        cls.isInstance(v) -> v
        v is ViewGroup -> v.children.firstNotNullOfOrNull { find(it, cls) }
        else -> null
    }

    /** Opens the mine tab's web row; its web view. */
    private fun webPage(): WebView {
        host.launch()
        val mine = host.openTab<MineFragment>("我的").requireView()
        // Menu rows arrive from the server asynchronously, so the test waits until at least one
        // row has been added.
        val entries = host.waitFor { mine.findViewById<LinearLayout>(R.id.line_entries).takeIf { it.childCount > 0 } }
        row(entries, R.id.title, "充值中心").performClick()
        // The web view may be nested inside the page's root, so it is found by class instead of by
        // id.
        return find(host.pageUnder<WebPage>().requireView(), WebView::class.java) as WebView
    }

    /** Opens the mine tab's web row and has its page call the app's [action] through prompt(). */
    private fun webPageCalls(action: String, body: String = "") {
        val web = webPage()
        // The page's reply is not read here. Callers check what the app opened instead.
        val result = JsPromptResult(object : JsResult.ResultReceiver { override fun onJsResultComplete(r: JsResult) {} })
        shadowOf(web).webChromeClient.onJsPrompt(web, web.url, """{"action":"$action","body":"$body"}""", "", result)
    }

    private fun chargeFromWebPage(): View {
        webPageCalls("charge_coin")
        // The charge action must open a `CoinChargePage`.
        return host.pageUnder<CoinChargePage>().requireView()
    }

    @Test
    fun phoneRechargeWithoutTheFlagSendsTheUserToSettings() {
        // This user has no phone-recharge flag, so the call leads to a confirm dialog.
        webPageCalls("phone_recharge")
        val confirm = host.pageUnder<app.widget.job.dialog.ConfirmDialogPage>().requireView()
        // The confirm button is picked by the confirm string among the dialog's buttons, not by
        // its position.
        val ok = host.activity.getString(R.string.page_action_confirm)
        (find(confirm, android.widget.Button::class.java)!!.parent as ViewGroup).children.first { (it as TextView).text == ok }.performClick()
        host.pageUnder<app.home.mine.SettingsPage>()
    }

    @Test
    fun phoneRechargeWithTheFlagIsClaimedOnceAndSignedInOnceADay() {
        // Adding the uid to the store's `phoneRecharge` set grants the flag on the server.
        host.store.mine.phoneRecharge += login.user.uid
        val web = webPage()
        // `jsCall` returns the app's reply to the page as JSON. Only its `code` is compared.
        fun call(action: String) = org.json.JSONObject(host.jsCall(web, """{"action":"$action"}""")).getInt("code")
        // The first claim and the first sign-in each succeed with code 0.
        assertEquals(listOf(0, 0), listOf(call("phone_recharge"), call("phone_recharge_sign")))
        // claimed and signed in today: both refused
        assertEquals(1, call("phone_recharge"))
        assertEquals("领取失败,请重试", host.lastToast())
        assertEquals(1, call("phone_recharge_sign"))
        assertEquals("签到失败,请重试", host.lastToast())
    }

    @Test
    fun coinsBoughtOnTheChargePageAreCreditedAndBilled() {
        val page = chargeFromWebPage()
        // The spec list fills asynchronously, so the test waits until it has all three specs
        // before tapping the second one.
        val specs = host.waitFor { page.findViewById<LinearLayout>(R.id.coinSpecList).takeIf { it.childCount == 3 } }
        specs.getChildAt(1).performClick()
        val pay = host.waitFor { page.findViewById<LinearLayout>(R.id.coinPayButtons).takeIf { it.childCount > 0 } }
        PaySdk.answerNext(PaySdk.Answer.PAID)
        (pay.getChildAt(0) as TextView).performClick()
        // The server credits the user asynchronously. The second spec is expected to bring the
        // balance to 300.
        host.waitFor { login.user.diamonds.takeIf { it == 300 } }
        // `single()` fails if the purchase wrote more or fewer than one bill.
        val bill = host.store.mine.coinBills.single()
        assertEquals(1, bill.type)
        assertEquals(300, bill.balance)
    }

    @Test
    fun vipFromTheWebPageStartsOnTheSpecItNames() {
        // The body `sn=vip3` names the spec that the VIP page should preselect.
        webPageCalls("phone_recharge_vip", "sn=vip3")
        val page = host.pageUnder<app.vip.ui.VipFragment>()
        // The commodity list's adapter being attached means the specs have loaded, so the pay
        // button acts on a chosen spec.
        host.waitFor { page.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.vipCommodityRecyclerView)?.adapter }
        page.requireView().findViewById<View>(R.id.primaryPayBtn).performClick()
        // the order is for the named spec (the pay stand-in answers unpaid)
        assertEquals("vip3", host.waitFor { host.requests.firstOrNull { it.first.endsWith("create_order") } }.second["product_id"])
    }

    /** The texts of [list]'s rows, each row's texts joined by spaces. */
    private fun rows(list: androidx.recyclerview.widget.RecyclerView): List<String> = list.children.map { r ->
        listOf(R.id.billTitle, R.id.billAmount, R.id.billBalance).joinToString(" ") { r.findViewById<TextView>(it).text.toString() }.trim()
    }.toList()

    @Test
    fun coinBillAndConsumeLogShowTheServersRecords() {
        // The menu entries use in-app route names instead of web URLs.
        host.store.layout["me"] = linkedMapOf("menus" to listOf(
            mapOf("icon" to "", "title" to "钻石账单", "url" to "coinBill"), mapOf("icon" to "", "title" to "消费记录", "url" to "consumeLog")))
        // One bill of type 1 for 100, then one of type 2 for 20.
        host.store.mine.bill(login.user, 1, 100, "充值")
        host.store.mine.bill(login.user, 2, 20, "送礼物")
        host.launch()
        val mine = host.openTab<MineFragment>("我的").requireView()
        val entries = host.waitFor { mine.findViewById<LinearLayout>(R.id.line_entries).takeIf { it.childCount > 0 } }
        row(entries, R.id.title, "钻石账单").performClick()
        val bill = host.pageUnder<com.talnomex.android.payment.history.CoinBillPage>().requireView()
        val billRows = host.waitFor { bill.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.historyList).takeIf { it.childCount == 2 } }
        // The newest bill is listed first: 100 minus 20 leaves the balance of 80 shown on the gift
        // row.
        assertEquals(listOf("送礼物 -20 剩余80钻石", "充值 +100 剩余100钻石"), rows(billRows))
        // Goes back to the mine tab so the second row can be tapped from the same entries list.
        bill.findViewById<View>(R.id.historyBack).performClick()
        row(entries, R.id.title, "消费记录").performClick()
        val log = host.pageUnder<com.talnomex.android.payment.history.ConsumeLogPage>().requireView()
        val logRows = host.waitFor { log.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.historyList).takeIf { it.childCount == 1 } }
        // The consumption log lists only the type-2 bill, with its amount and no balance.
        assertEquals(listOf("送礼物 20钻石"), rows(logRows))
    }

    @Test
    fun coinBillLoadsItsOlderBillsAtTheEndOfTheList() {
        host.store.layout["me"] = linkedMapOf("menus" to listOf(mapOf("icon" to "", "title" to "钻石账单", "url" to "coinBill")))
        // Creates 24 type-1 bills with amounts 1 through 24.
        repeat(24) { host.store.mine.bill(login.user, 1, it + 1, "充值") }
        host.launch()
        val mine = host.openTab<MineFragment>("我的").requireView()
        row(host.waitFor { mine.findViewById<LinearLayout>(R.id.line_entries).takeIf { it.childCount > 0 } }, R.id.title, "钻石账单").performClick()
        val bill = host.pageUnder<com.talnomex.android.payment.history.CoinBillPage>().requireView()
        // The adapter's item count is compared because off-screen rows are not laid out as
        // children. The first load stops at 20.
        val list = host.waitFor { bill.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.historyList).takeIf { it.adapter?.itemCount == 20 } }
        bill.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.historyRefresh).autoLoadMore()
        // Loading more at the end fetches the remaining 4 bills, for 24 in all.
        host.waitFor { list.adapter?.itemCount?.takeIf { it == 24 } }
    }
}
