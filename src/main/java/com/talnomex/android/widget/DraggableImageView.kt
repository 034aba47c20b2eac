/*
 * Moves the view under the finger using screen (raw) coordinates and clamps it inside its parent.
 * A touch counts as a drag only after it travels past the slop, and from then on the move and up
 * events are consumed. Touches that never pass the slop go to the default handling, so they still
 * click.
 */
package com.talnomex.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs

/**
 * The floating ad picture: the user can drag it anywhere inside its parent; a touch that hardly
 * moves stays a click.
 */
class DraggableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private var downRawX = 0f
    private var downRawY = 0f
    private var dX = 0f
    private var dY = 0f
    private var dragging = false
    /**
     * 8 dp in pixels, for example 24 px at density 3.
     */
    private val touchSlop = 8 * resources.displayMetrics.density

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a View parent there are no bounds to clamp to, so only the default handling
        // runs.
        val parent = parent as? View ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                // Keeps the offset between the view and the finger, so the view does not jump to
                // put its corner under the finger.
                dX = x - downRawX
                dY = y - downRawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && (abs(event.rawX - downRawX) > touchSlop || abs(event.rawY - downRawY) > touchSlop)) {
                    dragging = true
                }
                if (dragging) {
                    // With a 1080 px parent and a 200 px view, x stays in 0 to 880.
                    // coerceAtLeast(0) gives a 0 to 0 range when the view is wider than its
                    // parent, instead of a max below the min.
                    x = (event.rawX + dX).coerceIn(0f, (parent.width - width).toFloat().coerceAtLeast(0f))
                    y = (event.rawY + dY).coerceIn(0f, (parent.height - height).toFloat().coerceAtLeast(0f))
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    // Consuming the up after a drag keeps the default handling from turning the
                    // drag into a click.
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
