package app.login

import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.view.View
import androidx.fragment.app.Fragment
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.net.ApiClient
import com.talnomex.android.features.home.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandinServer
import standin.server.Store
import java.time.Duration

/** Registering with a phone number and an SMS code, from the register page to home. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    private val store = Store()
    private val server = StandinServer(store)

    @Before
    fun start() {
        ApiClient.setBaseUrl(server.start())
        PreferenceStore.editor().putBoolean("privacy_show", true)
    }

    @After
    fun stop() = server.stop()

    private fun <T : Any> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            what()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    private inline fun <reified T : Fragment> MainActivity.page(): T? = router.current as? T

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    @Test
    fun phoneAndSmsCodeSignInGoesHome() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val register = waitFor { activity.page<RegisterPage>() }
        (register.view(com.talnomex.android.R.id.privacyCheckIcon) as CheckBox).isChecked = true
        register.view(com.talnomex.android.R.id.mobileLogin).performClick()
        val phonePage = waitFor { activity.page<MobileLoginPage>() }
        (phonePage.view(app.R.id.phoneEditText) as EditText).setText("13800000001")
        phonePage.view(app.R.id.getSmsCodeBtn).performClick()
        val code = waitFor { store.smsCodes["13800000001"] }
        (phonePage.view(app.R.id.smsCodeEditText) as EditText).setText(code)
        phonePage.view(app.R.id.login).performClick()
        waitFor { activity.page<HomeFragment>() }
        assertNotNull(LoginManager.getSid())
        assertEquals("13800000001", store.users.values.single().mobile)
    }

    @Test
    fun wrongSmsCodeStaysOnThePhonePage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val register = waitFor { activity.page<RegisterPage>() }
        (register.view(com.talnomex.android.R.id.privacyCheckIcon) as CheckBox).isChecked = true
        register.view(com.talnomex.android.R.id.mobileLogin).performClick()
        val phonePage = waitFor { activity.page<MobileLoginPage>() }
        (phonePage.view(app.R.id.phoneEditText) as EditText).setText("13800000002")
        phonePage.view(app.R.id.getSmsCodeBtn).performClick()
        waitFor { store.smsCodes["13800000002"] }
        (phonePage.view(app.R.id.smsCodeEditText) as EditText).setText("000000x")
        phonePage.view(app.R.id.login).performClick()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        assertEquals(phonePage, activity.router.current)
        assertEquals(true, store.users.isEmpty())
    }
}
