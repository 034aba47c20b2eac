package com.talnomex.android.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.widget.job.ScrollLoopStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/**
 * A row of items that scrolls left one item at a time without end ([ScrollLoopStart]); the last
 * child repeats the first so the jump back to the start is not seen.
 */
class ScrollLoopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var job: Job? = null

    /** Time to scroll by one item, in ms. */
    var scrollOneItemDuration = 3000L

    /** Index of the item at the left edge. */
    var currentIndex = 0

    /** Scrolls from the current item to the next; the loop starts copies. */
    val translateXAnim: Animator?
        get() {
            val from = getChildAt(currentIndex) ?: return null
            val to = getChildAt(currentIndex + 1) ?: return null
            return ValueAnimator.ofInt(from.left, to.left).apply {
                addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            }
        }

    private var scope = MainScope()

    init {
        orientation = HORIZONTAL
    }

    fun start() {
        ScrollLoopStart(scope, this).run()
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!scope.isActive) scope = MainScope()
    }

    override fun onDetachedFromWindow() {
        stop()
        scope.cancel()
        super.onDetachedFromWindow()
    }
}
