package app.chat.time

/** [seconds] as the call bubble shows it: m:ss, or h:mm:ss from an hour on. */
fun formatDuration(seconds: Long): String {
    val s = seconds.coerceAtLeast(0L)
    val h = s / 3600
    val m = s % 3600 / 60
    val sec = s % 60
    return if (h > 0) String.format("%d:%02d:%02d", h, m, sec) else String.format("%02d:%02d", m, sec)
}

/** Whole seconds from [startMillis] to now. */
fun elapsedSince(startMillis: Long): Long = (System.currentTimeMillis() - startMillis) / 1000L
