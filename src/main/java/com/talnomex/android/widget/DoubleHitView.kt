/*
 * Shows a gift picture with a white 12 sp hit count laid over its bottom centre. Both child views
 * are built in code. Callers set content through the binder methods and never create the children
 * themselves.
 */
package com.talnomex.android.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * The "send again" button of the last gift: the gift's picture ([setUpTopIcon]) with the hit count
 * under it ([setUpDoubleHitCountTimes]).
 */
class DoubleHitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val topIcon = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    /**
     * The text is added after the icon, so it draws on top of the picture.
     */
    val countText = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        gravity = Gravity.CENTER
    }

    init {
        addView(topIcon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(countText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    /**
     * The binder receives the view itself, so the caller chooses how to load the picture or set
     * the count.
     */
    fun setUpTopIcon(binder: (ImageView) -> Unit) = binder(topIcon)

    fun setUpDoubleHitCountTimes(binder: (TextView) -> Unit) = binder(countText)
}
