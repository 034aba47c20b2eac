/*
 * Supplies grid cells for a fixed list of VideoInfo, and each item id equals its position. getView
 * reuses convertView through a VH holder stored in the view's tag. It loads each cover URL with a
 * center crop and 2dp rounded corners, and it attaches a DebouncedClickListener to an overlay view
 * that sits above the cover. That listener forwards taps to onItemClick and keeps the overlay
 * unclickable for 500 ms after each tap.
 */
package app.discover.feed

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import app.util.AppUtils
import com.talnomex.android.R
import pub.fury.im.features.user.VideoInfo

class VideoGridAdapter(val data: List<VideoInfo>) : BaseAdapter() {

    /**
     * Receives the tapped position and the VideoInfo found at that position in data.
     */
    var onItemClick: ((index: Int, item: VideoInfo) -> Unit)? = null

    override fun getCount(): Int = data.size
    override fun getItem(position: Int): Any = data[position]
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: VH
        if (convertView == null) {
            view = View.inflate(parent.context, R.layout.item_feed_video, null)
            holder = VH()
            holder.overlay = view.findViewById(R.id.click_receiver_overlay)
            holder.cover = view.findViewById(R.id.iv_cover)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as VH
        }
        val cover = holder.cover
        if (cover != null) {
            val glide = AppUtils.findViewBinding(cover)
            glide.load(data[position].coverUrl)
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(com.blankj.utilcode.util.SizeUtils.dp2px(2f)))
                .into(cover)
        }

        // A new listener is set on every bind, so a recycled overlay reports the position it is
        // bound to now, not the one from its first use.
        holder.overlay?.let { overlay ->
            overlay.setOnClickListener(
                DebouncedClickListener(
                    clickedView = overlay,
                    disableOnClick = true,
                    postView = overlay,
                    delayMillis = 500L,
                    adapter = this,
                    position = position
                )
            )
        }
        return view
    }

    class VH {
        var cover: ImageView? = null
        var overlay: View? = null
    }
}
