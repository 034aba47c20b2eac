package com.talnomex.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A user's short facts on one line, "a | b | c"; blank ones are left out and no facts hide the view. */
class SimpleUserInfoTagsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setTags(vararg tags: String?) {
        val shown = tags.filterNot { it.isNullOrBlank() }
        text = shown.joinToString(" | ")
        visibility = if (shown.isEmpty()) GONE else VISIBLE
    }
}
