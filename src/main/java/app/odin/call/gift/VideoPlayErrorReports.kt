package app.odin.call.gift

/** Reports that the background video at [url] failed to play. */
suspend fun videoPlayErrorReport(url: String?) = VideoPlayErrorReport(url)()
