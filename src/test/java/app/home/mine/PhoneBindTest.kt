/*
 * Binds a phone number to the signed-in account by walking the app from home to the 我的 tab, then
 * the auth centre, then the phone bind page. The store's layout gives the mine tab one menu row,
 * 认证中心, and the user is signed in through Session before launch. On the bind page the test
 * requests a code and reads it from the store. It checks the send button's countdown against the
 * main looper's clock, then binds. At the end the store's user has the number, and the store still
 * holds one user.
 */
package app.home.mine

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.login.Session
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Binding a phone number to the signed-in account: mine tab -> auth centre -> bind page. */
@RunWith(RobolectricTestRunner::class)
class PhoneBindTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    /** The child of [root] whose [textId] view reads [text]. */
    private fun row(root: ViewGroup, textId: Int, text: String): View =
        root.children.first { it.findViewById<TextView>(textId)?.text?.toString() == text }

    @Test
    fun codeCountsDownAndBindingGivesTheAccountTheNumber() {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        // the server's layout lists the auth centre among the mine tab's menu rows
        host.store.layout["me"] = linkedMapOf("menus" to listOf(mapOf("icon" to "", "title" to "认证中心", "url" to "authentication")))
        // The login's user is the same object later checked for its mobile, so binding is seen
        // directly on it.
        val login = host.store.login("wx:bind", "d1", 1)
        Session.setSid(login.sid)
        host.launch()
        val home = host.pageUnder<HomeFragment>()
        val menu = host.waitFor { home.requireView().findViewById<LinearLayout>(R.id.homeMenu).takeIf { it.childCount > 1 } }
        row(menu, R.id.homeMenuTitle, "我的").performClick()
        val mine = host.waitFor { home.childFragmentManager.findFragmentById(R.id.homeTabContainer) as? MineFragment }
        // The mine page's view may not exist yet, hence the safe calls inside the poll.
        val entries = host.waitFor { mine.view?.findViewById<LinearLayout>(R.id.line_entries)?.takeIf { it.childCount > 0 } }
        row(entries, R.id.title, "认证中心").performClick()
        // the pages open under the pop-ups home queues for a new user (check-in, rewards)
        val auth = host.pageUnder<AuthenticationPage>()
        auth.requireView().findViewById<View>(R.id.line_phone).performClick()
        val bind = host.pageUnder<PhoneAuthenticationPage>()
        val v = bind.requireView()
        val sendCode = v.findViewById<TextView>(R.id.getSmsCodeBtn)
        v.findViewById<EditText>(R.id.phoneEditText).setText("13700000005")
        sendCode.performClick()
        // The code is only in the store once the send request is handled, so it is polled for.
        val code = host.waitFor { host.store.smsCodes["13700000005"] }
        // the button counts the seconds down by the looper's clock
        val left = host.waitFor { Regex("(\\d+)s").matchEntire(sendCode.text)?.groupValues?.get(1)?.toInt() }
        assertEquals(false, sendCode.isEnabled)
        // idleFor moves the main looper's clock forward one second and runs the tasks that fall
        // due, which includes one countdown tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // For example, a left of 59 must now read "58s".
        assertEquals("${left - 1}s", sendCode.text.toString())
        v.findViewById<EditText>(R.id.smsCodeEditText).setText(code)
        v.findViewById<View>(R.id.btn_bind).performClick()
        // Polls until the store's user has a mobile, meaning the bind request was handled.
        host.waitFor { login.user.mobile }
        assertEquals("13700000005", host.store.users.getValue(login.user.uid).mobile)
        // Only one user exists, so the number was added to the signed-in account and no second
        // account was made.
        assertEquals(1, host.store.users.size)
    }
}
