/*
 * Builds the viewer in code, with no layout file. Tapping the image steps through the urls. The
 * like and say-hi buttons only change local state, which back hands to the opener.
 */
package app.detail.album

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseFragment2
import com.bumptech.glide.Glide
import com.talnomex.android.R

/**
 * The full-screen image viewer: route "gallery" (args urls, thumbnails, index, userId) and route
 * "feedImageGallery", which adds the feed's feed_id, thumbCount, already_thumb_up and
 * can_start_chat: a like toggle and, when userId is set, a say-hi. Back hands the opener
 * Pair(liked, say hi).
 */
class ImageGalleryPage : BaseFragment2() {
    private var index = 0
    private var liked = false
    private var sayHi = false

    /**
     * Read from the arguments on every access; entries that are not strings are turned to text,
     * and null entries become empty strings.
     */
    private val urls: List<String> get() = (arguments?.get("urls") as? List<*>).orEmpty().map { it?.toString().orEmpty() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val args = requireArguments()
        // Clamps the start index into the list: with 3 urls an index of 5 becomes 2, and with no
        // urls the range is 0..0, so index stays 0.
        index = args.getInt("index").coerceIn(0, (urls.size - 1).coerceAtLeast(0))
        liked = args.getBoolean("already_thumb_up")
        val isFeed = args.containsKey("feed_id")
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.BLACK) }
        val position = TextView(ctx).apply { setTextColor(Color.WHITE) }
        val image = ImageView(ctx).apply { layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f) }
        fun show() {
            position.text = getString(R.string.gallery_position, index + 1, urls.size)
            urls.getOrNull(index)?.let { Glide.with(image).load(it).into(image) }
        }
        // Advances with wrap-around, so with 3 urls index 2 goes back to 0; the emptiness check
        // keeps the modulo from dividing by zero.
        image.setOnClickListener { if (urls.isNotEmpty()) { index = (index + 1) % urls.size; show() } }
        root.addView(Button(ctx).apply { setText(R.string.gallery_back); setOnClickListener { onBackPressed() } })
        root.addView(position)
        root.addView(image)
        if (isFeed) {
            val count = (args.get("thumbCount") as? Number)?.toLong() ?: 0L
            val like = Button(ctx)
            // Shows thumbCount adjusted by the change from the initial like: a count of 10,
            // already liked and then unliked, gives 10 + 0 - 1 = 9.
            fun showLike() { like.text = getString(if (liked) R.string.gallery_liked else R.string.gallery_like, count + (if (liked) 1 else 0) - (if (args.getBoolean("already_thumb_up")) 1 else 0)) }
            like.setOnClickListener { liked = !liked; showLike() }
            showLike()
            root.addView(like)
            // getLong yields 0 when userId is absent, so the say-hi button appears only for a
            // nonzero user id.
            if (args.getLong("userId") != 0L) {
                root.addView(Button(ctx).apply { setText(R.string.gallery_say_hi); setOnClickListener { sayHi = true; onBackPressed() } })
            }
        }
        show()
        return root
    }

    override fun onBackPressed() {
        router.popBack(this, if (requireArguments().containsKey("feed_id")) Pair(liked, sayHi) else null)
    }
}
