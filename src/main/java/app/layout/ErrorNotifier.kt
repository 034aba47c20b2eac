package app.layout

import pub.fury.net.report.ChannelReporter

/** Reports start facts to analytics. */
object ErrorNotifier {
    /** The start finished loading its config on [channel]. */
    fun report(channel: String) {
        ChannelReporter.report("app_config_loaded", mapOf("channel" to channel))
    }
}
