package pub.fury.net.report

import pub.fury.net.config.ApiConfig
import pub.fury.net.core.Module

/**
 * Stand-in for the crash-report SDK's module: registering it records uncaught exceptions (with the
 * app id, channel and [extraParams]) in [crashes], then hands them to the previous handler.
 */
class CrashReportModule(
    private val appId: String,
    private val provider: ApiConfig.Provider,
    private val extraParams: () -> Map<String, String>
) : Module {
    override fun onRegister() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            crashes += mapOf("app_id" to appId, "channel" to provider.channel(), "error" to error.toString()) + extraParams()
            previous?.uncaughtException(thread, error)
        }
    }

    companion object {
        val crashes: MutableList<Map<String, String>> = java.util.Collections.synchronizedList(ArrayList())
    }
}
