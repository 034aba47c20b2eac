package com.talnomex.android.widget.loop

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import app.client.main.widget.slot.ViewSlotBinder
import app.widget.loop.LoopScrollTimerJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/**
 * Shows a list one item at a time in its single child view (the slot, from the layout), scrolling
 * the next item in every few seconds ([ViewSlotBinder.intervalSeconds]).
 */
class LoopScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var adapter: ViewSlotBinder? = null
        private set

    var timerJob: Job? = null

    /** Scroll time of one step, in ms. */
    var scrollSpeed: Long = 500L

    /** One step: the slot scrolls up and out, then shows the next item. The timer starts copies. */
    var animator: Animator? = null
        private set

    private var scope = MainScope()

    fun setAdapter(binder: ViewSlotBinder) {
        adapter = binder
        binder.position = 0
        bindCurrent()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = scrollSpeed
            addUpdateListener { a -> getChildAt(0)?.translationY = -height * (a.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    val current = adapter ?: return
                    current.position++
                    bindCurrent()
                    getChildAt(0)?.translationY = 0f
                }
            })
        }
    }

    private fun bindCurrent() {
        val binder = adapter ?: return
        val slot = getChildAt(0) ?: return
        if (!binder.bind(this, slot) && binder.position != 0) {
            binder.position = 0
            binder.bind(this, slot)
        }
    }

    fun start() {
        stop()
        LoopScrollTimerJob(this).invoke(scope)
    }

    fun stop() {
        timerJob?.cancel()
        timerJob = null
    }

    fun log(message: String) {
        Log.d("LoopScrollView", message)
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
