package util.view.display.unit

/** Density-independent pixels to pixels, rounded. */
object Dimens {
    @JvmStatic
    fun dp(dp: Int): Int = app.util.dpToPx(dp)

    @JvmStatic
    fun dp(dp: Float): Int = app.util.dpToPx(dp)
}
