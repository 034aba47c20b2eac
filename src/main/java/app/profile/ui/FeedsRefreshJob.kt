/*
 * Updates one feed's subscription state in the page's feed-list view model, but only inside
 * AppUtils.checkAuthAndRunWithDefaults for the page's hosting activity.
 */
package app.profile.ui

import app.util.AppUtils
import com.talnomex.android.features.discover.FeedsModel

class FeedsRefreshJob(
    val parentPage: FeedThumbCallback,
    val feedsModel: FeedsModel,
    val subscribed: Boolean,
) {
    suspend fun run() {
        val host = parentPage.page.activity
        AppUtils.checkAuthAndRunWithDefaults(activity = host, type = 37) {
            UserViewModel.feedListViewModelOf(parentPage.page)
                .updateSubscription(feedsModel.feedId, subscribed)
        }
    }
}
