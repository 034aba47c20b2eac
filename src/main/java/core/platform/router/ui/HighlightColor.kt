package core.platform.router.ui

import android.content.Context
import android.graphics.Color
import android.util.TypedValue

/** The theme's accent colour (colorAccent), or the app's purple when the theme sets none. */
fun highlightColor(context: Context): Int {
    val value = TypedValue()
    return if (context.theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true) && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
        value.data
    } else {
        Color.parseColor("#8970FF")
    }
}
