package app.login

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.home2.HomeFragment
import app.layout.PreferenceStore
import com.talnomex.android.features.home.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Registering with a phone number and an SMS code, from the register page to home; a bad number and a wrong code are refused. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    @Test
    fun wrongSmsCodeIsRefusedThenTheRightOneGoesHome() {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        host.launch()
        val register = host.page<RegisterPage>()
        (register.view(com.talnomex.android.R.id.privacyCheckIcon) as CheckBox).isChecked = true
        register.view(com.talnomex.android.R.id.mobileLogin).performClick()
        val phonePage = host.page<MobileLoginPage>()
        // a number that is not a mainland mobile number gets the alert
        (phonePage.view(app.R.id.phoneEditText) as EditText).setText("2380000000")
        phonePage.view(app.R.id.getSmsCodeBtn).performClick()
        host.page<PhoneIllegalDialog>().view(app.R.id.ok).performClick()
        host.waitFor { phonePage.takeIf { host.activity.router.current == it } }
        (phonePage.view(app.R.id.phoneEditText) as EditText).setText("13800000002")
        phonePage.view(app.R.id.getSmsCodeBtn).performClick()
        val code = host.waitFor { host.store.smsCodes["13800000002"] }
        (phonePage.view(app.R.id.smsCodeEditText) as EditText).setText("000000x")
        phonePage.view(app.R.id.login).performClick()
        // the server's refusal is shown as a toast, and the page stays
        val toast = host.waitFor { ShadowToast.getLatestToast() }
        assertEquals("验证码错误", toast.view!!.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(phonePage, host.activity.router.current)
        assertEquals(true, host.store.users.isEmpty())
        (phonePage.view(app.R.id.smsCodeEditText) as EditText).setText(code)
        phonePage.view(app.R.id.login).performClick()
        // home opens under the pop-ups it queues (the daily check-in)
        host.pageUnder<HomeFragment>()
        assertNotNull(LoginManager.getSid())
        assertEquals("13800000002", host.store.users.values.single().mobile)
    }
}
