package app.profile.ui

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.login.Session
import com.talnomex.android.features.home.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An account without its basic profile: after login the basic-info page, filled in and sent, then home. */
@RunWith(RobolectricTestRunner::class)
class BasicInfoTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    /**
     * Shorthand that finds a view in the fragment by id and throws if the fragment has no view
     * yet.
     */
    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    @Test
    fun basicInfoIsSentThenHome() {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        // The last argument, 0, is the sex given at login. The page must still offer a sex choice.
        val login = host.store.login("wx:basic", "d1", 0)
        Session.setSid(login.sid)
        host.launch()
        val page = host.page<BasicInfoPage>()
        (page.view(app.R.id.basicNickname) as EditText).setText("小雨")
        (page.view(app.R.id.basicBirthday) as EditText).setText("2000-05-20")
        // Choosing female is expected to store sex 2, as asserted below.
        page.view(app.R.id.basicFemale).performClick()
        (page.view(app.R.id.basicCity) as EditText).setText("杭州")
        (page.view(app.R.id.basicSign) as EditText).setText("你好呀")
        page.view(app.R.id.basicInfoSubmit).performClick()
        // Submitting must move on to the home fragment. The assertions below read the server's
        // record after that.
        host.pageUnder<HomeFragment>()
        val u = login.user
        assertEquals(listOf("小雨", "2000-05-20", "杭州", "你好呀"), listOf(u.nickname, u.birthday, u.city, u.signature))
        assertEquals(2, u.sex)
        // Age is derived from the 2000-05-20 birthday, so the check uses a lower bound instead of
        // an exact value tied to the day the test runs.
        assertEquals(true, u.age >= 26)
    }
}
