package app.text

/** String builders started with a text. */
object StringBuilders {
    @JvmStatic
    fun newBuilder(start: String): StringBuilder = StringBuilder(start)
}
