/*
 * Tests one-click login on the register page. A test first sets the carrier token with
 * setCarrierToken and then calls tapQuickLogin. With a token issued for a number, the app signs in
 * and shows home. With no token, it opens the phone page and creates no user.
 */
package app.login

import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import app.home2.HomeFragment
import app.layout.PreferenceStore
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.talnomex.android.features.home.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One-click login with the carrier SIM's number, from the register page. */
@RunWith(RobolectricTestRunner::class)
class QuickLoginTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    /**
     * Ticks the privacy box before tapping, since the register page refuses login choices without
     * it.
     */
    private fun tapQuickLogin() {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        host.launch()
        val register = host.page<RegisterPage>()
        (register.view(com.talnomex.android.R.id.privacyCheckIcon) as CheckBox).isChecked = true
        register.view(com.talnomex.android.R.id.mobileLoginQuick).performClick()
    }

    @Test
    fun carrierTokenSignsInWithItsNumberAndGoesHome() {
        // the carrier vouches for this number with the token it hands the device
        PhoneNumberAuthHelper.setCarrierToken(host.store.issueCarrierToken("13900000007"))
        tapQuickLogin()
        // home opens under the pop-ups it queues (the daily check-in)
        host.pageUnder<HomeFragment>()
        assertNotNull(LoginManager.getSid())
        // single fails unless exactly one user exists, so the login made no duplicate account.
        val user = host.store.users.values.single()
        assertEquals("13900000007", user.mobile)
        // The session id held by LoginManager must map to the new user's uid on the server.
        assertEquals(user.uid, host.store.sessions[LoginManager.getSid()])
    }

    @Test
    fun withoutSimTheQuickLoginOpensThePhonePage() {
        // A null token stands for a device without a SIM.
        PhoneNumberAuthHelper.setCarrierToken(null)
        tapQuickLogin()
        host.page<MobileLoginPage>()
        // The fallback must open the phone page without registering anyone.
        assertTrue(host.store.users.isEmpty())
    }
}
