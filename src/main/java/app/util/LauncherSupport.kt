package app.util

import android.view.View
import androidx.fragment.app.Fragment
import app.config.AppConfig2
import app.config.AppConfigHolder
import app.net.ApiResult
import app.ui.EdgeToEdge
import com.talnomex.android.app.AppRoutes
import platform.router.RouterHub
import pub.fury.im.common.app.AppInfo
import pub.fury.lib.meta.Failure
import pub.fury.platform.conf.AppConfig
import pub.fury.platform.conf.WeChatConfig
import pub.fury.platform.router.ui.RouterActivity

// What the start page (app.home.LauncherPage) uses from app.util.

val verboseLog: Boolean get() = AppConfig2.verbose

val debugLog: Boolean get() = AppConfig2.debug

/** Lets [configure] lay this view out edge to edge. */
fun View.applyInsets(configure: (EdgeToEdge) -> Unit) = configure(EdgeToEdge(this))

/** Leaves the app: the host activity finishes. */
fun Fragment.exit() {
    activity?.finish()
}

/** Makes sure the route table is in before pages are opened by route. */
fun RouterActivity.prepareRouter() {
    if (!RouterHub.get().hasRoute("home")) RouterHub.get().register(AppRoutes.routes)
}

/** Loads the global config (config/global) into [AppConfigHolder]. */
suspend fun config(): ApiResult<AppConfig> = AppUtils.loadAppConfig().onSuccess { AppConfigHolder.config = it }

fun <T> ApiResult<T>.result(): ApiResult<T> = this

/** The result's failure, null on success. */
val ApiResult<*>.failure: Failure? get() = failureOrNull()

/** The device and install facts the start reads. */
object DeviceUtils {
    fun weChatConfig(): WeChatConfig? = AppConfigHolder.thirdPlatform?.wechat

    fun channel(): String = AppInfo.impl?.id.orEmpty()

    /** A rooted device: an su binary on the usual paths, or a build signed with test keys. */
    fun isRoot(): Boolean = android.os.Build.TAGS?.contains("test-keys") == true ||
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { java.io.File(it).exists() }
}

/** The session, under the name the start page reads it by. */
typealias SessionUtils = app.login.SessionUtils
