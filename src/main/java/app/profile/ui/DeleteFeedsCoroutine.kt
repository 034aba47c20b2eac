/*
 * Asks the user to confirm deleting a feed, and deletes it through the page's feed list view model
 * only on a confirmed answer. The class is itself a suspend block run on a coroutine scope: invoke
 * ignores that scope and calls run.
 */
package app.profile.ui

import kotlinx.coroutines.CoroutineScope

import app.widget.dialog.ConfirmDialog
import com.talnomex.android.features.discover.FeedsModel

internal class DeleteFeedsCoroutine(private val fragment: MyUserDetailPage, private val feedsModel: FeedsModel) : suspend CoroutineScope.() -> Unit {
    // The form the feed's popup launches; completion is unused.
    constructor(fragment: MyUserDetailPage, feedsModel: FeedsModel, @Suppress("UNUSED_PARAMETER") completion: Any?) : this(fragment, feedsModel)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // A fragment with no context shows no dialog and deletes nothing.
        val context = fragment.context ?: return

        // show dialog
        if (ConfirmDialog.show(
                context.getString(2131886186),
                layoutRes = 2131558787,
                isRequestShow = true,
                cancelable = true,
                cancelOnTouchOutside = false,
                positiveText = context.getString(2131886401),
                negativeText = context.getString(2131886309)
            ) == true) {
            // Reached only when show returns true; false or null skips the delete.
            fragment.feedListViewModel().deleteFeeds(feedsModel)
        }
    }
}
