package com.talnomex.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView

/**
 * The floating call button of the match and chat pages: a picture with a title and a subtitle.
 * [hide] slides it out to the right while a list scrolls, [show] brings it back.
 */
class FloatFabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val svgaImageView: SVGAImageView = SVGAImageView(context)
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (40 * resources.displayMetrics.density).toInt()
        addView(svgaImageView, LayoutParams(size, size))
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(subtitleView)
        })
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setSubtitle(subtitle: String?) {
        subtitleView.text = subtitle
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows the picture at [url]. */
    fun setImage(url: String?) {
        if (url.isNullOrEmpty()) return
        Glide.with(svgaImageView).load(url).into(svgaImageView)
    }

    fun setBackgroundRecourse(resId: Int) {
        setBackgroundResource(resId)
    }

    fun hide() {
        animate().cancel()
        animate().translationX(width.toFloat()).alpha(0f).setDuration(200L).start()
    }

    fun show() {
        animate().cancel()
        animate().translationX(0f).alpha(1f).setDuration(200L).start()
    }
}
