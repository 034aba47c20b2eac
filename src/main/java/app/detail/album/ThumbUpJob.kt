/*
 * Toggles the thumb-up on a feed item from the user detail page once the auth check passes,
 * forwarding the feed id and isLiked.
 */
package app.detail.album

import app.util.checkAuthStatus
import com.talnomex.android.features.discover.FeedsModel

suspend fun UserDetailPage.thumbUpJob(userDetailPage: UserDetailPage, feedsModel: FeedsModel, isLiked: Boolean) {
    userDetailPage.requireActivity().checkAuthStatus(37) {
        val feedId = feedsModel.feedId
        feedViewModelOf(userDetailPage).toggleThumbUp(feedId, isLiked)
    }
}
