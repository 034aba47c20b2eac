package app.display.metrics.units

/** dp to pixels of the current display. */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = display.util.Dimens.dp(dp)
}
