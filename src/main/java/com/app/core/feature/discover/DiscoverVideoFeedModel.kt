/*
 * An Epoxy row for a video feed post, built in code rather than inflated from a layout. buildView
 * makes a vertical column of four text views, and Holder picks them out by position. bind then
 * fills in the name, the text and the play and more buttons from the public fields, and wires the
 * callbacks. Callers set the fields and callbacks before Epoxy binds the row.
 */
package com.app.core.feature.discover

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import pub.fury.im.features.user.VideoInfo

/**
 * A feed row with a video: the poster's name, the text, the time and likes, a play button
 * ([onVideoClick] with the first video) and the more button ([onMoreActionClick]).
 */
class DiscoverVideoFeedModel : EpoxyModelWithHolder<DiscoverVideoFeedModel.Holder>() {
    @JvmField var feedId: Long = 0
    @JvmField var nickname: String = ""
    @JvmField var avatarUrl: String = ""
    @JvmField var content: String? = null
    @JvmField var timeStr: String? = null
    @JvmField var viewCounts: Long = 0
    @JvmField var thumbUpCount: Long = 0
    @JvmField var userIsThumbUp: Boolean = false
    @JvmField var images: List<*> = emptyList<Any>()
    @JvmField var videoUrls: List<*> = emptyList<Any>()
    @JvmField var vipStatus: Boolean = false
    @JvmField var humanAuthStatus: Boolean = false
    @JvmField var showSayHiBtn: Boolean = false
    @JvmField var canCheckDetail: Boolean = true
    @JvmField var canStartChat: Boolean = false
    @JvmField var sex: Int = 1
    @JvmField var canShowMore: Boolean = true
    @JvmField var basicInfo: String = ""
    @JvmField var auditStatus: Int = 1
    @JvmField var onThumbUpToggled: ((Boolean) -> Unit)? = null
    @JvmField var onVideoClick: ((Int, VideoInfo) -> Unit)? = null
    @JvmField var onMoreActionClick: ((View) -> Unit)? = null

    /** The row's place in the list, as its id. */
    fun withSpanSizes(position: Int): DiscoverVideoFeedModel = apply { id(position.toLong()) }

    /**
     * No layout resource is used, because buildView makes the row's view in code.
     */
    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Holder.bindView takes these four views by child index 0 to 3 as name, content, play and
        // more. Changing the count or order here means changing bindView as well.
        repeat(4) { addView(TextView(context)) }
    }

    override fun createNewHolder(parent: ViewParent): Holder = Holder()

    override fun bind(holder: Holder) {
        holder.name.text = nickname
        holder.content.text = content.orEmpty()
        holder.play.setText(app.R.string.p16_play_video)
        // A tap plays only the first entry of videoUrls, passing index 0, and only when that entry
        // is a VideoInfo. An empty list or any other entry type makes the tap do nothing.
        holder.play.setOnClickListener { (videoUrls.firstOrNull() as? VideoInfo)?.let { onVideoClick?.invoke(0, it) } }
        holder.more.setText(app.R.string.p16_more)
        holder.more.visibility = if (canShowMore) View.VISIBLE else View.GONE
        holder.more.setOnClickListener { onMoreActionClick?.invoke(it) }
    }

    class Holder : EpoxyHolder() {
        lateinit var name: TextView
        lateinit var content: TextView
        lateinit var play: TextView
        lateinit var more: TextView

        override fun bindView(itemView: View) {
            // itemView is the LinearLayout that buildView made, so the cast and the index lookups
            // below match its four children.
            val row = itemView as ViewGroup
            name = row.getChildAt(0) as TextView
            content = row.getChildAt(1) as TextView
            play = row.getChildAt(2) as TextView
            more = row.getChildAt(3) as TextView
        }
    }
}
