/*
 * Runs the whole app under Robolectric through an AppRunner host and checks what happens when a
 * session is refused. It signs a user in through the host's store, opens the tab titled 我的, then
 * expires that sid in the store so the mine page's next request fails. It checks that the app
 * drops the sid from memory and storage and shows RegisterPage. It then logs in again by phone
 * with the SMS code the store recorded, and waits for a new HomeFragment whose sid belongs to that
 * number.
 */
package app.home.mine

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.login.LoginManager
import app.login.MobileLoginPage
import app.login.RegisterPage
import app.login.Session
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Signed in on another device: the server refuses the old session, the app logs out to the register page; a new login goes home. */
@RunWith(RobolectricTestRunner::class)
class KickOutTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own host, which
     * stop() shuts down afterwards.
     */
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    @Test
    fun refusedSessionLogsOutToRegisterThenPhoneLoginGoesHome() {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        // The sid comes from the store's login record and is put into Session before launch, so
        // the app starts already signed in.
        val sid = host.store.login("wx:kick", "d1", 1).sid
        Session.setSid(sid)
        host.launch()
        val home = host.settleHome()
        // waitFor keeps polling while the lambda yields null; takeIf holds it off until the tab
        // items are in the menu.
        val menu = host.waitFor { home.requireView().findViewById<LinearLayout>(R.id.homeMenu).takeIf { it.childCount > 1 } }
        // first throws if no menu child has a homeMenuTitle reading 我的.
        menu.children.first { it.findViewById<TextView>(R.id.homeMenuTitle)?.text == "我的" }.performClick()
        val mine = host.waitFor { home.childFragmentManager.findFragmentById(R.id.homeTabContainer) as? MineFragment }
        // the account signs in elsewhere; the next call the page makes is refused
        host.store.expireSid(sid)
        // This tap sends a request with the sid that the store has just expired.
        mine.view(R.id.btn_vip_free).performClick()
        val register = host.page<RegisterPage>()
        assertNull(LoginManager.getSid())
        assertNull(PreferenceStore.getLastSid())
        // a second login in the same process
        (register.view(R.id.privacyCheckIcon) as CheckBox).isChecked = true
        register.view(R.id.mobileLogin).performClick()
        val phonePage = host.page<MobileLoginPage>()
        (phonePage.view(app.R.id.phoneEditText) as EditText).setText("13800000003")
        phonePage.view(app.R.id.getSmsCodeBtn).performClick()
        // The code exists only after the SMS request reaches the store, so it is polled for under
        // the number's key.
        val code = host.waitFor { host.store.smsCodes["13800000003"] }
        (phonePage.view(app.R.id.smsCodeEditText) as EditText).setText(code)
        phonePage.view(app.R.id.login).performClick()
        // The !== check means a new HomeFragment is needed, not the one from the first login.
        host.waitFor { host.activity.supportFragmentManager.fragments.firstOrNull { it is HomeFragment && it !== home } }
        assertNotNull(LoginManager.getSid())
        assertEquals("13800000003", host.store.userOfSid(LoginManager.getSid())!!.mobile)
    }
}
