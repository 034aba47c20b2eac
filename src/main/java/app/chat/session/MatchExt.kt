package app.chat.session

import android.view.View
import androidx.core.view.WindowInsetsCompat
import core.ui.ext.InitialPadding
import core.ui.ext.handleInsets

/** Calls [block] with each window insets the view gets and its padding from before. */
fun View.applyWindowInsetsListener(block: (View, WindowInsetsCompat, InitialPadding) -> WindowInsetsCompat) =
    handleInsets(block)
