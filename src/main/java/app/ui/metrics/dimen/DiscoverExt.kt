/*
 * Converts dp to whole pixels through app.util.dpToPx.
 */
package app.ui.metrics.dimen

fun dpToPx(dp: Float): Int = app.util.dpToPx(dp)
