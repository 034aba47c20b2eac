/*
 * These Robolectric tests drive the whole app through AppRunner. Each one seeds preferences,
 * server data and a signed-in session before launch, then follows the pages the app opens. The
 * first test turns teen mode on locally with a stored password and goes from the intercept page to
 * the relieve page. There it checks that a wrong password changes nothing and the stored one
 * clears the mode and reaches home. The second turns teen mode on through the server's global
 * settings and checks that closing the notice saves a flag and lets the start-up pop-ups continue.
 */
package app.teen.mode

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.children
import app.home.rewards.NewUserRewardsDialog
import app.login.TEEN_MODE_KNOWN_KEY
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.R
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.login.Session
import com.talnomex.android.features.home.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Teen mode on: the start stops at the intercept page; the teen-mode password turns it off and goes home. */
@RunWith(RobolectricTestRunner::class)
class TeenagerModeTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own AppRunner, and
     * stop() ends it after the test.
     */
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    @Test
    fun passwordTurnsTeenModeOffAndGoesHome() {
        // These are written before host.launch(), so the app starts with teen mode on and the
        // password 2580 already stored.
        PreferenceStore.editor().putBoolean("privacy_show", true)
        PreferenceStore.editor().putBoolean("teenager_mode", true)
        PreferenceStore.editor().putString("teenager_mode_pwd", "2580")
        Session.setSid(host.store.login("wx:teen", "d1", 1).sid)
        host.launch()
        host.page<TeenagerInterceptPage>().view(R.id.teenagerRelieve).performClick()
        val relieve = host.page<TeenagerModeRelievePage>()
        (relieve.view(R.id.teenagerPwdInput) as EditText).setText("1111")
        relieve.view(R.id.teenagerPwdConfirm).performClick()
        // This gives pending work a chance to run before the next check asserts that nothing
        // moved.
        host.waitFor { Unit }
        // 1111 differs from the stored 2580, so the relieve page stays on top of the router and
        // the teen mode flag stays true.
        assertEquals(relieve, host.activity.router.current)
        assertEquals(true, PreferenceStore.getPreferences().getBoolean("teenager_mode", false))
        (relieve.view(R.id.teenagerPwdInput) as EditText).setText("2580")
        relieve.view(R.id.teenagerPwdConfirm).performClick()
        host.pageUnder<HomeFragment>()
        // The fallback values are the opposite of the expected ones, so a missing key would fail
        // these checks instead of passing.
        assertEquals(false, PreferenceStore.getPreferences().getBoolean("teenager_mode", true))
        // The password is expected to be stored as an empty string, not removed: with a missing
        // key, the fallback null would be returned and the check would fail.
        assertEquals("", PreferenceStore.getPreferences().getString("teenager_mode_pwd", null))
    }

    @Test
    fun teenModeNoticeAtHomeIsKnownOnceClosedAndThePopUpsGoOn() {
        // Here teen mode is switched on by the server's global settings, not by the local
        // preference the first test used.
        host.store.global["teenager_mode"] = mapOf("enabled" to true)
        PreferenceStore.editor().putBoolean("privacy_show", true)
        Session.setSid(host.store.login("wx:teen-notice", "d1", 1).sid)
        host.launch()
        val notice = host.pageUnder<TeenagerInterceptDialog>()
        (notice.requireView() as ViewGroup).children.filterIsInstance<Button>().single().performClick()
        // the queue goes on: the new user's rewards come next
        host.pageUnder<NewUserRewardsDialog>()
        // The flag is read through prefs(), while the other test reads through getPreferences().
        assertEquals(true, PreferenceStore.prefs().getBoolean(TEEN_MODE_KNOWN_KEY, false))
    }
}
