/*
 * Draws one bitmap, unscaled, at the view's top-left corner, and redraws whenever that bitmap is
 * replaced.
 */
package com.talnomex.android.features.guide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/** The guide overlay: draws [bitmap] over the screen. */
class UserGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var bitmap: Bitmap? = null
        set(value) {
            field = value
            // Any assignment, null included, queues a redraw, so the overlay changes or clears on
            // the next frame.
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A recycled bitmap is skipped like null, because drawing it would throw.
        val image = bitmap?.takeUnless { it.isRecycled } ?: return
        canvas.drawBitmap(image, 0f, 0f, null)
    }
}
