package app.ui.util

import android.content.Context

object InsetUtils {
    /** The height of the system status bar, in px; 0 when the system doesn't tell. */
    fun systemBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
