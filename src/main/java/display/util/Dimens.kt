package display.util

import android.content.res.Resources

/** Sizes in dp converted to pixels of the current display. */
object Dimens {
    @JvmStatic
    fun dp(value: Float): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp(value: Int): Int = dp(value.toFloat())

    @JvmStatic
    fun dpToPx(value: Float): Int = dp(value)
}
