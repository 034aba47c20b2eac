package com.talnomex.android.widget.party

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A short list (gift and top messages over a call or a party) that scrolls its items upward by
 * itself while [autoScroll] and [scrollEnabled] hold, one step every [stepMillis]. [setScrollHeight]
 * sets how tall the visible part is.
 */
class CachedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        overScrollMode = OVER_SCROLL_NEVER
    }

    var stepMillis = 2000L
    var autoScroll = false
        set(value) {
            field = value
            if (value) scheduleStep() else removeCallbacks(step)
        }
    var scrollEnabled = true
        set(value) {
            field = value
            if (value && autoScroll) scheduleStep() else removeCallbacks(step)
        }

    var adapter: RecyclerView.Adapter<*>?
        @JvmName("getListAdapter") get() = list.adapter
        @JvmName("setListAdapter") set(value) {
            list.adapter = value
        }

    private val step = object : Runnable {
        override fun run() {
            val count = list.adapter?.itemCount ?: 0
            if (!autoScroll || !scrollEnabled || count == 0) return
            val last = (list.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            list.smoothScrollToPosition(if (last + 1 < count) last + 1 else 0)
            postDelayed(this, stepMillis)
        }
    }

    init {
        addView(list, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
    }

    /** The visible part is [height] px tall. */
    fun setScrollHeight(height: Int) {
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)).also { it.height = height }
    }

    /** Starts scrolling by itself. */
    fun startScroll() {
        autoScroll = true
    }

    /** Shows the adapter's items again (after a pause) and resumes scrolling if it was on. */
    fun refresh() {
        list.adapter?.notifyDataSetChanged()
        if (autoScroll && scrollEnabled) scheduleStep()
    }

    private fun scheduleStep() {
        removeCallbacks(step)
        postDelayed(step, stepMillis)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }
}
