/*
 * Lays out the adapter's first nine pictures as cells in a grid. setAdapter builds one view per
 * picture and picks the column count. onMeasure sizes the cells and the total height. onLayout
 * places each cell by its index.
 */
package com.talnomex.android.widget.nine

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import app.widget.job.nine.NineGridViewAdapter
import com.bumptech.glide.Glide

/**
 * Up to nine pictures in a grid: one picture fills the width at [setSingleImageRatio] (height /
 * width), four go in two columns, any other count in three. A tap goes to the adapter.
 */
class NineGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewGroup(context, attrs) {

    private var adapter: NineGridViewAdapter? = null
    private var singleImageRatio = 1f
    /**
     * The gap is 4 dp in pixels, for example 12 px at density 3.
     */
    private val gap = (4 * resources.displayMetrics.density).toInt()
    private var columns = 3
    private var cell = 0

    fun setSingleImageRatio(ratio: Float) {
        singleImageRatio = ratio
        requestLayout()
    }

    fun setAdapter(adapter: NineGridViewAdapter) {
        this.adapter = adapter
        removeAllViews()
        val images = adapter.imageInfo.take(9)
        // One picture gets 1 column, two or four get 2 columns, and any other count gets 3.
        columns = when (images.size) { 1 -> 1; 2, 4 -> 2; else -> 3 }
        images.forEachIndexed { i, info ->
            val view = adapter.generateImageView(context)
            // The click passes the cell index together with the adapter's full imageInfo list, not
            // the list cut to nine.
            view.setOnClickListener { adapter.onImageItemClick(context, this, i, adapter.imageInfo) }
            addView(view)
            Glide.with(view).load(info.thumbnailUrl ?: info.bigImageUrl).into(view)
        }
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val count = childCount
        if (count == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), paddingTop + paddingBottom)
            return
        }
        // With a 300 px content width and a 12 px gap, each cell of a multi-picture grid is (300 -
        // 24) / 3 = 92 px wide, whatever the column count.
        cell = if (count == 1) width else (width - gap * 2) / 3
        // A single picture's height follows the ratio; a 300 px width at ratio 0.75 gives 225 px.
        val cellHeight = if (count == 1) (width * singleImageRatio).toInt() else cell
        for (i in 0 until count) {
            getChildAt(i).measure(
                MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
            )
        }
        // Rounds up; five pictures in 3 columns need (5 + 2) / 3 = 2 rows, 92 * 2 + 12 = 196 px
        // plus padding.
        val rows = (count + columns - 1) / columns
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            paddingTop + paddingBottom + rows * cellHeight + (rows - 1) * gap
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // The column is i % columns and the row is i / columns. Each step adds the child's
            // measured size plus the gap.
            val left = paddingLeft + (i % columns) * (child.measuredWidth + gap)
            val top = paddingTop + (i / columns) * (child.measuredHeight + gap)
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }

    /** The cell views, for callers that load the pictures themselves. */
    fun imageViewAt(index: Int): ImageView? = getChildAt(index) as? ImageView
}
