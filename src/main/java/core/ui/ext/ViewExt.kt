package core.ui.ext

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** A view's padding as it was before any insets were applied. */
data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)

/** Calls [block] with each window insets the view gets, and the view's padding from before. */
fun View.handleInsets(block: (View, WindowInsetsCompat, InitialPadding) -> WindowInsetsCompat) {
    val initial = InitialPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets -> block(v, insets, initial) }
    ViewCompat.requestApplyInsets(this)
}

/** A web page's address as the app opens it: a relative path is put under https. */
fun buildWebUrl(url: String): String = if (url.startsWith("//")) "https:$url" else url
