package support.text

/** String builders started with a character. */
object TextFormatter {
    @JvmStatic
    fun startBuilder(start: Char): StringBuilder = StringBuilder().append(start)
}
