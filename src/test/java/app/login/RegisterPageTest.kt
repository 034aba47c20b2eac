package app.login

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.AppResourceIds
import app.layout.PreferenceStore
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The register page from the start: carousel from the server, agreement, sex choice, back. */
@RunWith(RobolectricTestRunner::class)
class RegisterPageTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    private fun toast(): String = host.waitFor { ShadowToast.getLatestToast() }.view!!.findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun carouselSexChoiceAgreementAndBack() {
        val lines = listOf("小林：在这里遇见了她", "阿玲：聊得来的人很多")
        host.store.lists["app/layout/startup/comment_list"] = lines.map { mapOf("content" to it) }
        PreferenceStore.editor().putBoolean("privacy_show", true)
        host.launch()
        val register = host.page<RegisterPage>()
        // the carousel shows a line of the server's list
        val shown = host.waitFor { register.view(R.id.loop_view).findViewById<TextView>(R.id.content).takeIf { it.isShown }?.text?.toString() }
        assertTrue(shown, shown in lines)

        // without the agreement ticked a login choice is refused, and the page says so
        register.view(R.id.mobileLogin).performClick()
        val refusal = register.getString(app.R.string.yf_request_agree_protocol_first)
        assertEquals(refusal, toast())
        assertEquals(register, host.activity.router.current)

        // female asks to confirm first
        register.view(R.id.sexWomanContainer).performClick()
        val confirm = host.page<SelectWomanSexDialog>()
        assertFalse(register.view(R.id.sexWomanCheckedIcon).isShown)
        confirm.view(AppResourceIds.ok).performClick()
        host.waitFor { register.view(R.id.sexWomanCheckedIcon).takeIf { it.isShown } }
        assertFalse(register.view(R.id.sexManCheckedIcon).isShown)

        // back opens the WeChat intercept once; its button taps the WeChat login (refused: no agreement)
        ShadowToast.reset()
        host.activity.onBackPressedDispatcher.onBackPressed()
        val intercept = host.page<WxLoginInterceptDialog>()
        intercept.view(AppResourceIds.wxLoginContainer).performClick()
        assertEquals(refusal, toast())
        assertEquals(register, host.activity.router.current)
        assertFalse(shadowOf(host.activity).isTaskMovedToBack)
        // the next back sends the app to the background
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.waitFor { shadowOf(host.activity).isTaskMovedToBack.takeIf { it } }
        assertEquals(register, host.activity.router.current)
    }
}
