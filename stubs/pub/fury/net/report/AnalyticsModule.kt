package pub.fury.net.report

import pub.fury.net.config.ApiConfig
import pub.fury.net.core.Module

/** Stand-in for the analytics SDK's module: registering it reports "app_start" to each reporter. */
class AnalyticsModule(private val provider: ApiConfig.Provider, private val reporters: List<ChannelReporter>) : Module {
    override fun onRegister() {
        reporters.forEach { it.report("app_start", mapOf("version" to provider.version())) }
    }
}
