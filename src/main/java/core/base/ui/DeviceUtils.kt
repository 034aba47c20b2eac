package core.base.ui

import android.content.Context
import android.util.TypedValue

/** Window and theme measures the chat pages lay themselves out by. */
object DeviceUtils {

    /** The status bar's height, the inset a page keeps free at its edge. */
    fun insetSize(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The theme's accent colour. */
    fun accentColor(context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)
        return value.data
    }
}
