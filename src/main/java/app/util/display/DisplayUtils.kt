package app.util.display

/** dp to px, under the name the chat page uses. */
typealias DisplayUtils = app.util.DensityUtils
