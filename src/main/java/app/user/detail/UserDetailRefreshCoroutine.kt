package app.user.detail

import app.util.checkAuthAndRunWithDefaults
import app.detail.album.UserDetailPage
import com.talnomex.android.features.discover.FeedsModel

/**
 * Runs the update of [feed] for [page] through [checkAuthAndRunWithDefaults] with code 37.
 */
suspend fun refreshUserDetail(page: UserDetailPage, feed: FeedsModel, refresh: Boolean) {
    val activity = page.activity
    // The feed update is passed as a block; whether it runs is decided by
    // checkAuthAndRunWithDefaults with code 37.
    checkAuthAndRunWithDefaults(activity, 37) {
        UserDetailPage.feedViewModelOf(page).thumbUp(feed, refresh)
    }
}
