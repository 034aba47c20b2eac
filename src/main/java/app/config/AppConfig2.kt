package app.config

import com.talnomex.android.BuildConfig

/**
 * The app's log and debug switches. [debug], [info], [verbose], [error] and [warn] are set at start
 * (OdinApp); every other name callers read follows from them.
 */
object AppConfig2 {

    @JvmField
    var debug: Boolean = BuildConfig.BUILD_TYPE != "release"

    @JvmField
    var info: Boolean = debug

    @JvmField
    var verbose: Boolean = false

    @JvmField
    var error: Boolean = true

    @JvmField
    var warn: Boolean = true

    val release: Boolean
        get() = BuildConfig.BUILD_TYPE == "release"

    val isDebug: Boolean
        get() = debug
    val isDebugMode: Boolean
        get() = debug
    val loginDebug: Boolean
        get() = debug
    val enabled: Boolean
        get() = debug
    val logEnabled: Boolean
        get() = debug
    val debugLog: Boolean
        get() = debug
    val debugEnabled: Boolean
        get() = debug
    val debugLogEnabled: Boolean
        get() = debug
    val infoEnabled: Boolean
        get() = info
    val verboseEnabled: Boolean
        get() = verbose
    val errorLog: Boolean
        get() = error
    val errorLogEnabled: Boolean
        get() = error
    val warnEnabled: Boolean
        get() = warn
    val isLogWarn: Boolean
        get() = warn
}
