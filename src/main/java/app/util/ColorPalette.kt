package app.util

import android.graphics.Color

/** The bar colours of the app's pages. */
object ColorPalette {
    val statusBar: Int = Color.TRANSPARENT
}
