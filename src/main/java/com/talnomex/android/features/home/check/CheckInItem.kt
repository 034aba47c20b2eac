package com.talnomex.android.features.home.check

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** One day cell of the check-in dialog; its child views are looked up by id. */
class CheckInItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun findItemView(id: Int): View? = findViewById(id)
}
