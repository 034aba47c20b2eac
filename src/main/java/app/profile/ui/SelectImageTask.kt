/*
 * Stores a chosen avatar URL on the page, waits briefly, then loads that URL into the avatar view,
 * cropped to a circle.
 */
package app.profile.ui

import android.widget.ImageView
import app.R
import app.util.findViewBinding
import kotlinx.coroutines.delay
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class SelectImageTask(private val page: BasicInfoPage, private val imageUrl: String) {
    suspend operator fun invoke() {
        // avatarUrl is set before the delay, so the page keeps the new URL even if the coroutine
        // is cancelled during the wait.
        page.avatarUrl = imageUrl
        // Each call waits 100 ms before the image load starts.
        delay(100)
        (page.findViewByIdCached(R.id.avatar) as ImageView).findViewBinding()
            .load(imageUrl)
            .transform(CenterCrop(), CircleCrop())
            .into(page.findViewByIdCached(R.id.avatar) as ImageView)
    }
}
