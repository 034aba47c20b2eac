package fast.frame.android.util

/** dp to px, under the name the recommend page uses. */
typealias DensityUtils = app.util.DensityUtils
