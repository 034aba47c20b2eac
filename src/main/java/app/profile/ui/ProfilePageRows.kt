package app.profile.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import app.R
import com.bumptech.glide.Glide
import com.talnomex.android.features.discover.FeedsModel
import kotlinx.coroutines.launch
import pub.fury.im.features.user.PhotoInfo

// The own profile page's header and bar actions.

/** The toolbar's navigation: leaves the page. */
class NavigationClickListener(private val page: ProfileFragment) : View.OnClickListener {
    override fun onClick(v: View?) = page.onPop()
}

/** The header's back image: leaves the page. */
class BackClickListener(view: View, debounce: Boolean, val target: View, delayMillis: Long, private val page: ProfileFragment) :
    EditRowClickListener(view, debounce, delayMillis) {
    override suspend fun run() = page.onPop()
}

/** The toolbar's "more" item opens the profile editor. */
class MenuItemClickListener(private val page: ProfileFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.action__more) return false
        page.host().openUrl("profile")
        return true
    }
}

/** The bottom bar's follow button: the user's follow list. */
class FollowClickListener(view: View, debounce: Boolean, val target: View, delayMillis: Long, private val page: ProfileFragment) :
    EditRowClickListener(view, debounce, delayMillis) {
    override suspend fun run() {
        page.host().openUrl("relationship")
    }
}

/** The bottom bar's release button: a new feed (as the page's new-feed button). */
class ReleaseFeedClickListener(view: View, debounce: Boolean, target: View, delayMillis: Long, page: ProfileFragment) :
    View.OnClickListener {
    private val newFeed = DebouncedClickListener(view, debounce, target, delayMillis, page)
    override fun onClick(v: View?) = newFeed.onClick(v)
}

/** The gift entry: the gifts the user received. */
class GiftDisplayClickListener(view: View, debounce: Boolean, val target: View, delayMillis: Long, private val page: ProfileFragment) :
    EditRowClickListener(view, debounce, delayMillis) {
    override suspend fun run() {
        page.host().openUrl("giftDisplay")
    }
}

/** The header's photo pager; a tap opens the photos in the gallery at the tapped one. */
class HeaderPhotoAdapter(private val page: ProfileFragment, private val photos: List<PhotoInfo>) : PagerAdapter() {

    override fun getCount(): Int = photos.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        Glide.with(image).load(photos[position].fullUrl).into(image)
        image.setOnClickListener { ProfileFragment.openGallery(page, photos, position) }
        container.addView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
