package app.login

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import app.home2.HomeFragment
import app.layout.PreferenceStore
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import com.talnomex.android.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** WeChat login from the register page: WeChat's auth code -> the server's session -> home. */
@RunWith(RobolectricTestRunner::class)
class WechatLoginTest {
    private val host = AppRunner()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = host.stop()

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    /** The host's part: the WeChat app is installed, signed with the certificate the SDK checks. */
    private fun installWechat() {
        val cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(cert))
        })
    }

    /** The host's part: WeChat answers the app's auth request with [code], the way WeChat sends it. */
    private fun answerAuth(req: SendAuth.Req, code: String) {
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; this.code = code; state = req.state }
        val extras = Bundle().also { resp.toBundle(it) }
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=wx0000000000000000"
            bundle = extras
            launchMode = 0
        })
    }

    @Test
    fun wechatCodeSignsUpAndGoesHome() {
        installWechat()
        PreferenceStore.editor().putBoolean("privacy_show", true)
        host.launch()
        val register = host.page<RegisterPage>()
        (register.view(R.id.privacyCheckIcon) as CheckBox).isChecked = true
        register.view(R.id.wechatLogin).performClick()
        // WeChat is asked for an auth code
        val request = host.waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.packageName == "com.tencent.mm" } }
        val req = SendAuth.Req(request.extras)
        assertEquals("snsapi_userinfo", req.scope)
        // it answers at the app's entry activity
        answerAuth(req, "wx-code-1")
        val answer = host.waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == WXEntryActivity::class.java.name } }
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup().get()
        assertTrue(entry.isFinishing)
        // home opens under the pop-ups it queues
        host.pageUnder<HomeFragment>()
        // and stays: the start page under it does not send the user back to register
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)).also { Thread.sleep(20) }
        assertTrue(host.activity.router.findRoute("home") != null && host.activity.router.findRoute("register") == null)
        val user = host.store.users.values.single()
        assertEquals(user.uid, host.store.accounts["wx:wx-code-1"])
        assertEquals(user.uid, host.store.userOfSid(LoginManager.getSid())?.uid)
        assertEquals(1, user.sex)
    }
}
