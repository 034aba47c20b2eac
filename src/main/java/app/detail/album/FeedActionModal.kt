package app.detail.album

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.chat.session.fetchWithRetry
import app.login.LoginManager
import app.main.common.data.DiscoverService
import app.net.ApiResult
import app.util.showFailureDefault
import app.widget.dialog.ConfirmDialog
import com.talnomex.android.R
import com.talnomex.android.features.discover.FeedsModel
import core.ui.dialog.BaseDialogFragment

/**
 * Route "feedActionModal" (arg "feed"): the action sheet of a feed's "more". The viewer's own feed
 * offers delete, which asks first and then deletes the feed on the server; another user's feed
 * offers report. Closes with true once the feed is deleted, else with nothing.
 */
class FeedActionModal : BaseDialogFragment() {

    private val feed by lazy { requireArguments().getParcelable<FeedsModel>("feed")!! }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        fun item(text: Int, action: () -> Unit) = root.addView(Button(ctx).apply { setText(text); setOnClickListener { action() } })
        val author = feed.userInfo
        if (author.uid == LoginManager.SessionUtils.getUid()) {
            item(R.string.feed_action_delete) { launchTask { delete() } }
        } else {
            item(R.string.feed_action_report) {
                val router = getRouter()
                close()
                router.openUrl("report", mapOf("key" to (author.nickname ?: ""), "userId" to author.uid))
            }
        }
        item(R.string.cancel) { close() }
        return root
    }

    private suspend fun delete() {
        val sure = ConfirmDialog.show(getString(R.string.feed_delete_confirm), router = getRouter(),
            positiveText = getString(R.string.confirm), negativeText = getString(R.string.cancel))
        if (sure != true) return
        when (val r = fetchWithRetry { sid -> DiscoverService.create(sid).delete(feed.feedId) }) {
            is ApiResult.Success -> close(true)
            is ApiResult.Failure -> showFailureDefault(r.failure)
        }
    }
}
