package app.base.platform.theme

import android.content.Context
import android.graphics.Color
import android.util.TypedValue

/** The base background colour of this context's theme (android:colorBackground); white without one. */
fun Context.bgBaseColor(): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(android.R.attr.colorBackground, value, true)) return Color.WHITE
    return if (value.resourceId != 0) getColor(value.resourceId) else value.data
}
