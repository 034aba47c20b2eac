package app.profile.ui

import android.widget.ImageView
import app.R
import app.util.findViewBinding
import kotlinx.coroutines.delay

class SelectImageTask(private val page: BasicInfoPage, private val imageUrl: String) {
    suspend operator fun invoke() {
        // avatarUrl is set before the 100 ms delay, so it holds the new URL even if loading is
        // cancelled.
        page.avatarUrl = imageUrl
        delay(100)
        (page.findViewByIdCached(R.id.avatar) as ImageView).findViewBinding()
            .w(imageUrl)
            .d0(f.g.a.p.x.c.i(), f.g.a.p.x.c.k())
            .N(page.findViewByIdCached(R.id.avatar) as ImageView)
    }
}
