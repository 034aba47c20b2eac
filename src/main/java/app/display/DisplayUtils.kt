package app.display

/** dp to px, under the name the make-friend page uses. */
typealias DisplayUtils = app.util.DensityUtils
