package app.ui

/** Density-independent pixels to pixels, rounded. */
object DimenUtils {
    @JvmStatic
    fun dp(dp: Float): Int = app.util.dpToPx(dp)
}
