package app.profile.ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.home.mine.MineFragment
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
import standin.server.User

/** The profile edit page, reached from the mine tab's edit button, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    private fun Fragment.text(id: Int): String = requireView().findViewById<TextView>(id).text.toString()

    /** Signs [u]'s account in, opens the mine tab and taps its edit button. */
    private fun openEdit(setUp: User.() -> Unit = {}): Pair<ProfileEditPage, User> {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        val login = host.store.login("wx:edit", "d1", 2)
        login.user.apply { nickname = "小雨"; age = 24; height = 165; weight = 50; education = "本科"; occupation = "教师"; astrology = "天秤座"; annualIncome = "10-20万"; relationship = "单身" }.setUp()
        Session.setSid(login.sid)
        host.launch()
        val home = host.pageUnder<HomeFragment>()
        val menu = host.waitFor { home.requireView().findViewById<LinearLayout>(R.id.homeMenu).takeIf { it.childCount > 1 } }
        menu.children.first { it.findViewById<TextView>(R.id.homeMenuTitle)?.text?.toString() == "我的" }.performClick()
        val mine = host.waitFor { home.childFragmentManager.findFragmentById(R.id.homeTabContainer) as? MineFragment }
        host.waitFor { mine.view?.findViewById<View>(R.id.tv_edit) }.performClick()
        val page = host.pageUnder<ProfileEditPage>()
        host.waitFor { page.text(app.R.id.nicknameTextView).takeIf { it.isNotEmpty() } }
        host.print(page)
        return page to login.user
    }

    @Test
    fun pageShowsTheServersProfile() {
        val (page, _) = openEdit()
        assertEquals(listOf("小雨", "24岁", "165", "50", "教师", "本科", "单身", "天秤座", "10-20万"),
            listOf(app.R.id.nicknameTextView, app.R.id.ageTextView, app.R.id.heightTextView, app.R.id.weightTextView, app.R.id.occupationTextView,
                app.R.id.educationTextView, app.R.id.relationshipTextView, app.R.id.astrologyTextView, app.R.id.annualIncomeTextView).map { page.text(it) })
    }
}
