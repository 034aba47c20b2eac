package framework.core.ui.insets

/** A view's padding before insets were applied to it. */
data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
