package com.talnomex.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout that tells its listener when a finger starts moving over it (true) and when
 * the touch ends (false); its children still get every event.
 */
class MovePerceptionConstraintView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var listener: ((Boolean) -> Unit)? = null
    private var moving = false

    fun setMoveEventListener(listener: ((Boolean) -> Unit)?) {
        this.listener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (!moving) {
                moving = true
                listener?.invoke(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (moving) {
                moving = false
                listener?.invoke(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
