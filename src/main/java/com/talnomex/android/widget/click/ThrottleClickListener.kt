package com.talnomex.android.widget.click

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Runs [block] with the value [source] holds when [view] is tapped, at most once per
 * [intervalMillis]; [hideOnClick] hides the view on the tap. Nothing runs while the source is empty.
 */
class ThrottleClickListener<T>(
    private val view: View,
    private val hideOnClick: Boolean,
    private val source: Source<T>,
    private val intervalMillis: Long,
    private val block: suspend (T) -> Unit
) : View.OnClickListener {

    /** Holds the value a tap acts on. */
    fun interface Source<T> {
        fun current(): T?
    }

    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < intervalMillis) return
        lastClick = now
        val value = source.current() ?: return
        if (hideOnClick) view.visibility = View.GONE
        val scope = ViewTreeLifecycleOwner.get(view)?.lifecycleScope ?: MainScope()
        scope.launch { block(value) }
    }
}
