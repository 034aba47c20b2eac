package app.odin.call.gift

import app.analytics.EventReporter

/**
 * Reports a background video that failed to play.
 */
class VideoPlayErrorReport(private val url: String?) {

    /**
     * A null URL is reported as an empty video_url.
     */
    suspend operator fun invoke() {
        EventReporter.report("gsy_play_err") {
            this["video_url"] = url ?: ""
        }
    }
}
