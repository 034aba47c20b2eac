package app.layout

/** A recording's length as m:ss, e.g. 75 seconds gives "1:15". */
object VoiceRecorderFormat {
    fun format(seconds: Int): String = "%d:%02d".format(seconds / 60, seconds % 60)
}
