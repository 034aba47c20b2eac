/*
 * Turns Float dp into whole pixels by handing them straight to app.util.dpToPx.
 */
package app.display

fun dpToPx(dp: Float): Int = app.util.dpToPx(dp)
