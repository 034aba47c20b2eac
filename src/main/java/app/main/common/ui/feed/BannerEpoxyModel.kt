/*
 * Draws the ad strip of a feed list without a layout file: buildView makes a scroll view around
 * one horizontal row, and each bind refills that row with one image per ad, whose tap passes that
 * ad to onClick.
 */
package app.main.common.ui.feed

import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyModel
import com.bumptech.glide.Glide
import com.talnomex.android.core.AdsItem

/** The ad row at the top of a feed list: the ads' pictures side by side; a tap hands over the ad. */
class BannerEpoxyModel : EpoxyModel<HorizontalScrollView>() {
    private var items: List<AdsItem> = emptyList()
    private var onClick: ((AdsItem) -> Unit)? = null

    fun items(items: List<AdsItem>): BannerEpoxyModel = apply { onMutation(); this.items = items }

    fun onClick(onClick: (AdsItem) -> Unit): BannerEpoxyModel = apply { onMutation(); this.onClick = onClick }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = HorizontalScrollView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        isHorizontalScrollBarEnabled = false
        addView(LinearLayout(parent.context).apply { orientation = LinearLayout.HORIZONTAL })
    }

    override fun bind(view: HorizontalScrollView) {
        val row = view.getChildAt(0) as LinearLayout
        // A recycled view still holds the previous images, so they are removed before the new set
        // is added.
        row.removeAllViews()
        val height = (120 * view.resources.displayMetrics.density).toInt()
        for (item in items) {
            val image = ImageView(view.context).apply {
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.CENTER_CROP
                setOnClickListener { onClick?.invoke(item) }
            }
            // The height is 120 dp, which is 360 px at density 3.0. A single ad spans the screen
            // width, and several ads are each twice as wide as tall, 720 by 360 px at that
            // density.
            row.addView(image, LinearLayout.LayoutParams(if (items.size == 1) view.resources.displayMetrics.widthPixels else height * 2, height))
            Glide.with(image).load(item.imageUrl).into(image)
        }
    }

    /**
     * onClick is not compared, so a model that differs only in its click handler counts as equal.
     */
    override fun equals(other: Any?): Boolean = other is BannerEpoxyModel && super.equals(other) && other.items == items

    override fun hashCode(): Int = 31 * super.hashCode() + items.hashCode()
}
