package ui.util

import android.content.res.Resources

/** Converts dp to px with the system's display density. */
object Density {
    @JvmStatic
    fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
