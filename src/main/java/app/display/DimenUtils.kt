package app.display

/** dp to pixels of the current display. */
object DimenUtils {
    @JvmStatic
    fun dp(dp: Int): Int = display.util.Dimens.dp(dp)
}
