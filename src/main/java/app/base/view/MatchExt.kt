package app.base.view

/** A view's padding from before any insets. */
typealias InitialPadding = core.ui.ext.InitialPadding
