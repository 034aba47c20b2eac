package app.chat

import app.widget.job.broadcast.BroadcastItem
import com.talnomex.android.widget.broadcast.BroadcastListView

/** The broadcast view's tick: the adapter updates the shown item's lock time. */
class BroadcastNoticeHandler(private val view: BroadcastListView) : (BroadcastItem) -> Unit {
    override fun invoke(item: BroadcastItem) {
        view.adapter?.notice(item)
    }
}

/** The broadcast view ran out of items. */
class BroadcastNoDataHandler(private val view: BroadcastListView) : () -> Unit {
    override fun invoke() {
        view.adapter?.noData()
    }
}

/** The chat list's broadcast adapter. */
typealias BroadcastAdapter = app.widget.job.broadcast.BroadcastAdapter
