package app.common.ext

import android.view.View
import androidx.core.view.WindowInsetsCompat
import core.ui.ext.InitialPadding
import core.ui.ext.handleInsets
import app.util.fadeOut as fadeOutView

/** Calls [block] with each window insets the view gets and its padding from before. */
fun View.doOnApplyWindowInsets(block: (View, WindowInsetsCompat, InitialPadding) -> WindowInsetsCompat) =
    handleInsets(block)

/** Fades the view out and hides it. */
fun View.fadeOut() = fadeOutView()
