package com.talnomex.android.widget.broadcast

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.widget.job.broadcast.BroadcastAdapter
import app.widget.job.broadcast.BroadcastItem
import app.widget.job.broadcast.BroadcastLoop
import com.talnomex.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/**
 * The LED broadcast strip: two rows (item_chat_broadcast) of which one shows at a time. Each pass
 * of the loop ([BroadcastLoop]) slides the other row in and binds the next pending broadcast to it,
 * then calls [noticeBlock] once a [loopInterval] while its lock time counts down.
 */
class BroadcastListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var adapter: BroadcastAdapter? = null
        private set

    var loopJob: Job? = null

    /** Index of the row on screen. */
    var childIndex = 0
        private set

    /** Time of one row change, in ms. */
    var switchAnimDuration = 400L

    /** One tick of an item's countdown, in ms. */
    var loopInterval = 1000L

    /** Slides the shown row up and out and the other one in; the loop starts copies. */
    var switchAnim: Animator? = null
        private set

    var noticeBlock: ((BroadcastItem) -> Unit)? = null
        private set
    var onNoDataBlock: (() -> Unit)? = null
        private set

    private var scope = MainScope()

    init {
        repeat(2) { i ->
            val row = LayoutInflater.from(context).inflate(R.layout.item_chat_broadcast, this, false)
            row.visibility = if (i == 0) View.VISIBLE else View.INVISIBLE
            addView(row)
        }
        switchAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = switchAnimDuration
            addUpdateListener { a ->
                val f = a.animatedValue as Float
                val shown = getChildAt(childIndex) ?: return@addUpdateListener
                val next = getChildAt(1 - childIndex) ?: return@addUpdateListener
                next.visibility = View.VISIBLE
                shown.translationY = -height * f
                next.translationY = height * (1 - f)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    getChildAt(childIndex)?.apply { visibility = View.INVISIBLE; translationY = 0f }
                    childIndex = 1 - childIndex
                    getChildAt(childIndex)?.translationY = 0f
                }
            })
        }
    }

    fun setAdapter(adapter: BroadcastAdapter?) {
        this.adapter = adapter
        adapter?.attach(this)
    }

    fun setNoticeBlock(block: ((BroadcastItem) -> Unit)?) {
        noticeBlock = block
    }

    fun setOnNoDataBlock(block: (() -> Unit)?) {
        onNoDataBlock = block
    }

    /** The row on screen, or null before there is one. */
    fun getCurrentShowChildView(): View? = getChildAt(childIndex)

    /** Binds the shown row to the item it shows again. */
    fun refresh() {
        adapter?.bindView(adapter?.current, getCurrentShowChildView())
    }

    fun start() {
        stop()
        BroadcastLoop(scope, this).run()
    }

    fun stop() {
        loopJob?.cancel()
        loopJob = null
    }

    fun logMessage(message: String) {
        Log.d("BroadcastListView", message)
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
