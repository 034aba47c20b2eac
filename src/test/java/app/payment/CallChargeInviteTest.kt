package app.payment

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.Button
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import app.chat.model.ChatSource
import app.chat.ui.Chat2SessionPage
import app.home.mine.SettingsPage
import app.odin.call.gift.CallTypeSelectDialog
import app.odin.call.gift.CallUi
import app.odin.call.gift.ChargeCoinsInCallDialog
import app.util.AppUtils
import app.util.openChatWithUser
import app.web.WebPage
import app.widget.job.dialog.ConfirmDialogPage
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pub.fury.im.agora.AgoraModule
import standin.pay.PaySdk

/** Coins charged for a call the balance doesn't cover, and the web page's invite call. */
@RunWith(RobolectricTestRunner::class)
class CallChargeInviteTest {
    /**
     * Shared by both tests and stopped after each one, so no server state or started activity
     * carries over.
     */
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    @Test
    fun inCallChargeClosedWithoutChoiceCancelsAndAPaidChoiceStartsTheCall() {
        val callee = host.store.login("wx:callee", "dc", 2).user
        // A zero balance cannot cover the call, so tapping call opens the coin charge dialog
        // instead of the call screen.
        host.store.login("wx:caller", "d-wx:caller", 1).user.diamonds = 0
        host.bindCallService()
        host.startSignedIn("wx:caller", 1)
        // The chat is opened on the activity's lifecycle scope because `openChatWithUser` is
        // launched as a coroutine there.
        host.activity.lifecycleScope.launch { openChatWithUser(host.activity.router, callee.uid, false, ChatSource.Unknown) }
        val chat = host.page<Chat2SessionPage>()
        // Taps the chat's call button once it is shown, then picks the voice option in the call
        // type dialog. Both attempts below use it.
        fun call() {
            host.waitFor { chat.view?.findViewById<View>(R.id.callFab)?.takeIf { it.isShown } }.performClick()
            host.shown<Button>(host.page<CallTypeSelectDialog>().requireView()).first { it.text == "语音通话" }.performClick()
        }
        // closed with no pay method chosen: cancelled, no order, no call
        call()
        // Closing the dialog through the router leaves it without any pay method being chosen.
        host.activity.router.close(host.page<ChargeCoinsInCallDialog>())
        host.waitFor { host.activity.router.current as? Chat2SessionPage }
        // A channel id of 0 means no channel was joined.
        assertEquals(0L, AgoraModule.joinedChannel())
        assertTrue(host.requests.none { it.first.endsWith("pay/titan/create_order") })
        // a pay method chosen and paid: the order is made for the call and the call starts
        call()
        PaySdk.answerNext(PaySdk.Answer.PAID)
        host.shown<Button>(host.page<ChargeCoinsInCallDialog>().requireView()).first().performClick()
        host.page<CallUi>()
        // The most recent order request is the one for this call, and its `scene` field must say
        // it came from a call.
        assertEquals("CALL", host.requests.last { it.first.endsWith("pay/titan/create_order") }.second["scene"])
        // The join happens asynchronously, so the test waits for a nonzero channel instead of
        // asserting it at once.
        host.waitFor { AgoraModule.joinedChannel().takeIf { it != 0L } }
    }

    @Test
    fun inviteSharesTheLinkWhenAllowedElseOffersTheSettings() {
        // Both flags are true, so the first invite request is allowed.
        val me = host.store.login("wx:inviter", "d-wx:inviter", 1).user.apply { inviteEnabled = true; invitePermitted = true }
        host.startSignedIn("wx:inviter", 1)
        host.closeEntryPopUps()
        // a browser takes the invite link
        val browser = ComponentName("browser.standin", "browser.standin.Browser")
        shadowOf(host.activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(host.activity.packageManager).addIntentFilterForActivity(browser, android.content.IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        // Opens the invite page as a `WebPage` by routing its https URI.
        host.activity.lifecycleScope.launch { AppUtils.routeUri("https://pages.example/invite", host.activity.router, host.activity) }
        val web = host.page<WebPage>().requireView() as WebView
        val link = "https://pages.example/join?code=ABC"
        // The link travels URL-encoded in the `content` parameter of the prompt body.
        val shared = host.jsCall(web, """{"action":"invite","body":"content=${Uri.encode(link)}"}""")
        assertTrue(shared, shared.contains("true"))
        // The started intent carries the decoded link, which shows that the app shared exactly
        // what the page sent.
        assertEquals(link, shadowOf(host.activity).nextStartedActivity.dataString)

        // not permitted now: the prompt offers the settings, which open on confirm; the page hears false
        me.invitePermitted = false
        host.activity.lifecycleScope.launch { app.login.LoginManager.fetchProfile() }
        host.waitFor { app.login.LoginManager.getUserInfo()?.takeIf { !it.invitePermitted } }
        var answer: String? = null
        // The receiver records the string the app finally hands back to the page. That reply
        // arrives only after the dialog is answered.
        val result = JsPromptResult(object : JsResult.ResultReceiver {
            override fun onJsResultComplete(result: JsResult) { answer = (result as JsPromptResult).stringResult }
        })
        // The prompt goes straight to the chrome client with this recording result, so the test
        // can tap the dialog before reading the reply.
        shadowOf(web).webChromeClient.onJsPrompt(web, web.url, """{"action":"invite","body":"content=${Uri.encode(link)}"}""", "", result)
        val ask = host.page<ConfirmDialogPage>()
        host.print(ask)
        ((ask.requireView() as ViewGroup).children.last() as ViewGroup).getChildAt(1).performClick()
        // Confirming the dialog opens the settings page.
        host.page<SettingsPage>()
        // The page's reply reports `false` once the dialog has been handled.
        assertTrue(host.waitFor { answer }.contains("false"))
        // No browser activity was started this time.
        assertFalse(shadowOf(host.activity).nextStartedActivity != null)
    }
}
