/*
 * Sets up global app state in the Application's instance initializer, which runs at construction,
 * before onCreate. The order matters: log levels and providers are set first, then the RTC
 * implementation is loaded by reflection, then modules are registered and installed.
 * ApiConfig.provider must be assigned before the crash and analytics modules, because both are
 * built from it.
 */
package com.talnomex.android.core

import android.util.Log
import app.BuildConfig
import app.login.Session as SessionManager
import app.layout.AppModule
import app.layout.AppProvider
import app.layout.BaseApiModule
import app.layout.OdinAppInfo
import app.util.logout
import pub.fury.im.common.app.AppInfo
import pub.fury.im.features.conversation.session.call.rtc.IRtcModule
import pub.fury.im.features.conversation.session.customLabelProvider
import app.config.AppConfig2 as LogConfig
import pub.fury.net.config.ApiConfig
import pub.fury.net.core.ModuleRegistry
import pub.fury.net.module.ApiModule
import pub.fury.net.module.BaseModule
import pub.fury.net.module.FileProviderModule
import pub.fury.net.module.NetworkModule
import pub.fury.net.report.AnalyticsModule
import pub.fury.net.report.ChannelReporter
import pub.fury.net.report.CrashReportModule
import pub.fury.platform.base.BaseApplication
import java.util.Locale

class OdinApp : BaseApplication() {
  init {
    // Only the error and warn levels stay on, so every debug, info or verbose log call guarded by
    // LogConfig is skipped.
    LogConfig.debug = false
    LogConfig.info = false
    LogConfig.verbose = false
    LogConfig.error = true
    LogConfig.warn = true

    customLabelProvider = ChatLabelHandler

    AppInfo.impl = OdinAppInfo.INSTANCE
    // This is set here because the crash and analytics modules below read it.
    ApiConfig.provider = AppProvider

    // load the rtc implementation by reflection
    val className = "pub.fury.im.agora.AgoraModule"
    // Class.forName throws if the class is absent, and require throws IllegalArgumentException if
    // the class does not implement IRtcModule. Either way, construction of the app fails.
    val rtcClass = Class.forName(className)
    require(IRtcModule::class.java.isAssignableFrom(rtcClass)) { "$className is not a IRtcModule" }
    // newInstance needs a public no-argument constructor.
    IRtcModule.module = rtcClass.newInstance() as IRtcModule

    val registry = ModuleRegistry

    registry.register(BaseModule())
    // This is the same authority that ApkInstallUtils uses to build install URIs.
    registry.register(FileProviderModule("com.talnomex.android.provider"))
    registry.register(BaseApiModule())
    registry.register(
        ApiModule(
            BuildConfig.bootHosts,
            false,
            {
              // The lambda is evaluated on each call, so the session id is read fresh every time.
              SessionManager.currentSid()
            },
            {
              if (LogConfig.info) Log.i("INIT", "on api sid invalid, need logout")
              logout("登录状态失效")
            }
        )
    )

    registry.install(NetworkModule())

    registry.install(AppModule)

    // The lowercased literal contains no "dev", so appId is RELEASE_APP_ID.
    val appId = if ("yingyongbao".toLowerCase(Locale.getDefault()).contains("dev")) "DEV_APP_ID" else "RELEASE_APP_ID"
    registry.install(CrashReportModule(appId, ApiConfig.provider, ExtraParamsProvider))

    registry.install(
        AnalyticsModule(
            ApiConfig.provider, listOf(
            ChannelReporter.apply {
              logEnabled = false
              channelProvider = ChannelNameProvider
            }
        ))
    )
  }
}
