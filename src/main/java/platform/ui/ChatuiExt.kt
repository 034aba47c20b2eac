package platform.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.util.TypedValue

/** Height used for the input panels while no keyboard has been seen: 280 dp. */
private const val DEFAULT_PANEL_HEIGHT_DP = 280f

private var lastSoftInputHeight = 0

/**
 * The soft keyboard's height in px: what the window's visible frame leaves below it while the
 * keyboard shows, else the last height seen, else 280 dp.
 */
fun Context.getCurrentSoftInputHeight(): Int {
    var ctx: Context? = this
    while (ctx is ContextWrapper && ctx !is Activity) ctx = ctx.baseContext
    val decor = (ctx as? Activity)?.window?.decorView
    if (decor != null) {
        val frame = Rect()
        decor.getWindowVisibleDisplayFrame(frame)
        val covered = decor.rootView.height - frame.bottom
        // Less than 1/5 of the screen is the navigation bar, not a keyboard.
        if (covered > decor.rootView.height / 5) lastSoftInputHeight = covered
    }
    if (lastSoftInputHeight > 0) return lastSoftInputHeight
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PANEL_HEIGHT_DP, resources.displayMetrics).toInt()
}
