/*
 * Runs the app's startup sequence behind a splash screen. onViewCreated sets up the splash view,
 * records a start time and launches initApp on the lifecycle scope. initApp then works through
 * privacy consent, upgrade prompts, push and IM setup, attribution and config loading, WeChat
 * registration and session checks, ending on the home, register or teenager-intercept route, or in
 * a delayed exit. Each step logs a progress code through SplashLogger. The routes to home and
 * register first wait until at least two seconds have passed since startTime.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.AppResourceIds
import app.attribution.defaultAttributionTask
import app.attribution.huaweiAttributionTask
import app.base.BaseFragment2
import app.chat.session.openRouteWithDefaults
import app.chat.session.push.PushInitializer
import app.chat.session.requestWithDefaults
import app.config.UpgradeManager
import app.data.AutoLoginStore
import app.layout.ErrorNotifier
import app.layout.PreferenceStore
import app.provider.provider
import app.splash.SplashGate
import app.splash.prepareSplash
import app.ui.EdgeToEdge
import app.util.*
import app.wechat.WeChatSdk
import com.bumptech.glide.Glide
import com.talnomex.android.R
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.features.kid.TeenagerEnabledFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import pub.fury.platform.router.ui.RouterActivity
import java.util.Locale
import kotlin.coroutines.resume

class LauncherPage : BaseFragment2() {

    override val layoutId = R.layout.main

    /**
     * Stays -1 until onViewCreated stores the current time; ensureMinimalSplashDisplay measures
     * elapsed time from this value.
     */
    private var startTime = -1L

    override fun onAttach() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FrameLayout>(AppResourceIds.root)
            .applyInsets(ViewInsetsConfigurator)

        Glide.with(this).load(R.drawable.bg_splash)
            .into(requireView().findViewById<ImageView>(AppResourceIds.bgSplash))

        requireView().findViewById<TextView>(AppResourceIds.versionText).apply {
            text = "V1.1.5"
        }

        startTime = System.currentTimeMillis()

        // launchWhenCreated runs initApp only while the lifecycle is at least CREATED, so it
        // starts after startTime has been set.
        lifecycleScope.launchWhenCreated {
            initApp()
        }
    }

    /**
     * Passed to applyInsets as the configuration function; it applies edge-to-edge handling to the
     * root with ColorPalette.
     */
    private object ViewInsetsConfigurator : Function1<EdgeToEdge, Unit> {

        override fun invoke(edgeToEdge: EdgeToEdge) {
            edgeToEdge.configure(root = true, color = ColorPalette)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Waits out the minimum splash time, logs, routes to /home and marks the session as logged in.
     * The AutoLoginStore read then runs on Default and is not awaited.
     */
    private suspend fun autoLoginSuccess(source: String) {
        ensureMinimalSplashDisplay(startTime)
        SplashLogger.log(source)
        router().openRouteWithDefaults("/home")
        SessionUtils.notifyLoginState(hasLoggedIn = true)
        CoroutineScope(Dispatchers.Default).launch {
            AutoLoginStore.getInstance().read("auto_login", null)
        }
    }

    /**
     * Runs through launchOnCreate, so the caller returns at once; the exit follows a one-second
     * delay after logging "-1".
     */
    private fun delayExit() {
        launchOnCreate {
            SplashLogger.log("-1")
            delay(1000)
            exit()
        }
    }

    /**
     * Pads the splash to two seconds: if 500 ms have passed it delays 1500 ms, and at 2500 ms it
     * adds no delay.
     */
    private suspend fun ensureMinimalSplashDisplay(startTime: Long) {
        val endTime = System.currentTimeMillis()
        val duration = endTime - startTime
        // 至少2s的Splash动画
        if (duration < 2000) {
            delay(2000 - duration)
        }
    }


    private suspend fun fallbackToRegister(source: String) {
        ensureMinimalSplashDisplay(startTime)
        SplashLogger.log(source)
        router().openRouteWithDefaults("/register")
    }


    /**
     * Returns true when startup must stop. Only upgradeType 1 or 2 shows the prompt, and type 2
     * marks a forced upgrade; a null upgradeInfo returns false.
     */
    private suspend fun checkUpgrade() : Boolean {
        SplashLogger.log("13")
        if (UpgradeManager.getInstance().upgradeInfo?.upgradeType !in setOf(1, 2)) {
            return false  // 继续启动流程
        }

        SplashLogger.log("14")
        val isForceUpgrade = UpgradeManager.getInstance().upgradeInfo?.upgradeType == 2
        // A null result from the upgrade request counts as false.
        val isCancel = router().requestWithDefaults("upgrade", arg = isForceUpgrade) as Boolean? ?: false

        // A forced upgrade with a false result exits. A true result opens the landing URL, exiting
        // instead if that URL is empty, and stops startup only when the upgrade is forced.
        if (!isCancel && isForceUpgrade) {
            SplashLogger.log("14+")
            delayExit()
            return true
        } else if (isCancel) {
            val landPage = UpgradeManager.getInstance().upgradeInfo?.url
            if (landPage.isNullOrEmpty()) {
                Log.e("INIT", "app land page is empty")
                SplashLogger.log("14+")
                delayExit()
                return true
            } else {
                startActivity(Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(landPage)
                })
                if (isForceUpgrade) {
                    return true
                }
            }
        }
        // An optional upgrade, whether the landing page was opened or not, lets startup go on.
        return false
    }

    private suspend fun initApp() {
        // The flow only runs inside a RouterActivity; any other host returns without doing
        // anything.
        val routerActivity = activity as? RouterActivity ?: return

        SplashLogger.log("6")
        // Consent is requested only while the privacy_show preference is false, and declining
        // schedules an exit.
        val isPrivacyShown = PreferenceStore.getInstance().getBoolean("privacy_show", false)
        if (!isPrivacyShown) {
            val isConfirm = confirmPrivacy(router())
            if (!isConfirm) {
                SplashLogger.log("7")
                delayExit()
                return
            }
        }


        // The splash is prepared on the main thread only when SplashGate reports it has not
        // started yet.
        if (!SplashGate.getInstance().started.get()) {
            withContext(Dispatchers.Main) {
                routerActivity.prepareSplash()
            }
        }

        SplashLogger.log("8")
        // A false result ends initApp here without scheduling an exit.
        if (!UpgradeManager.getInstance().showUpgradeIfNeeded(routerActivity)) {
            SplashLogger.log("9")
            return
        }

        SplashLogger.log("10+")
        PushInitializer.instance().init(routerActivity)

        if (checkUpgrade())
        {
            return
        }

        SplashLogger.log("15")
        (routerActivity as? MainActivity)?.initImSdk()

        // True means config loading failed and an exit is already scheduled.
        if (initAppConfig()) {
            return
        }

        // 微信SDK
        val wechat = DeviceUtils.weChatConfig()
        // The WeChat SDK is registered only when the device config provides an appId.
        wechat?.appId?.let { id ->
            if (verboseLog) {
                Log.i("INIT", "wechat sdk initialized. id -> $id")
            }

            WeChatSdk.getInstance().apply {
                this.appId = id
            }.register(routerActivity)
            if (debugLog) {
                Log.d("WECHAT", "init wechat sdk")
            }
        }

        if (verboseLog) {
            Log.i("INIT", "app config initialized.")
        }

        SplashLogger.log("17")

        // Auto-login needs both a recorded login time and a non-empty sid; if either is missing,
        // the flow routes to register.
        if (!SessionUtils.hasLoginTime.value) {
            fallbackToRegister("18+")
            return
        }

        SplashLogger.log("18")
        val sid = SessionUtils.sid

        if (sid.isNullOrEmpty()) {
            fallbackToRegister("18+")
            return
        }

        SplashLogger.log("19")
        routerActivity.prepareRouter()

        // On failure, TeenagerEnabledFailure routes to the intercept page and any other failure
        // shows its message and then routes to register. On success, autoLoginSuccess runs.
        loginAndFetchConfig(routerActivity, false,
            { failure ->
                when (failure) {
                    is TeenagerEnabledFailure -> {
                        SplashLogger.log("19+++")
                        router().openRouteWithDefaults("/teenagerIntercept")
                    }

                    else -> {
                        failure.showFailureDefault()
                        fallbackToRegister("19+")
                    }
                }
            }, {
                autoLoginSuccess("19++")
            })
    }



    private suspend fun initAppConfig() : Boolean {
        SplashLogger.log("16")

        // 等待归因结果回调后再继续
        suspendCancellableCoroutine<String?> {
            val ctx = requireContext()

            val sidProvider = suspend { SessionUtils.sid }

            val callback : suspend (String?) -> Unit = { attributionId ->
                if (verboseLog) {
                    Log.i("ATTRIBUTION", "on app attribution loaded. $attributionId")
                }
                it.resume(attributionId)
            }

            // The package name prefix is stripped and the rest is compared in lowercase under
            // Locale.US. For example, the package name followed by ".Huawei" becomes ".huawei" and
            // selects the Huawei task with a 2000 ms timeout.
            val attributionId = provider.attributionId().removePrefix(ctx.packageName)

            when (attributionId.lowercase(Locale.US)) {
                ".huawei" -> CoroutineScope(Dispatchers.IO).launch {
                    huaweiAttributionTask(timeoutMillis = 2000, context = ctx, sidProvider = sidProvider, callback = callback)
                }
                else -> CoroutineScope(Dispatchers.IO).launch { defaultAttributionTask(callback) }
            }
        }

        // When config succeeds, the channel is reported and false is returned; when it fails, a
        // toast is shown, an exit is scheduled and true is returned.
        val res = config()

        val failure = res.result().failure

        if (failure == null) {
            ErrorNotifier.report(DeviceUtils.channel())
            return false
        }

        SplashLogger.log("16+")

        showToastDefault(msg = failure.message)
        delayExit()
        return true
    }
}
