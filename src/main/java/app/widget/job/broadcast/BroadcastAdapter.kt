package app.widget.job.broadcast

import android.view.View
import android.widget.TextView
import com.talnomex.android.R
import com.talnomex.android.widget.broadcast.BroadcastListView

/**
 * Feeds a [BroadcastListView] from the pending broadcasts ([currentItemDataProvider]): each
 * [nextItem] takes the oldest one off the list and binds it to the row on screen.
 */
class BroadcastAdapter {

    /** The pending broadcasts; a mutable list is consumed as items are shown. */
    var currentItemDataProvider: (() -> List<BroadcastItem>?)? = null

    /** The same provider as a Java callback returning the list. */
    var valueSupplier: Function0<*>? = null
        set(value) {
            field = value
            @Suppress("UNCHECKED_CAST")
            currentItemDataProvider = value?.let { supplier -> { supplier.invoke() as? List<BroadcastItem> } }
        }

    /** Called by the list view's refresh (the shown row is bound again). */
    var refreshAction: Function0<*>? = null

    /** Told each countdown tick of the shown item (it writes the lock seconds). */
    var countdownUpdater: Function1<*, *>? = null

    /** Binds an item (null: nothing to show) to a row; without it the row shows the text and lock time. */
    var style: ((View, BroadcastItem?) -> Unit)? = null

    /** Told each countdown tick of the shown item, after [countdownUpdater]. */
    var onNoticeBlock: ((BroadcastItem) -> Unit)? = null

    /** Told when no broadcast is left to show. */
    var onNoDataBlock: (() -> Unit)? = null

    /** The item on screen. */
    var current: BroadcastItem? = null
        private set

    private var listView: BroadcastListView? = null

    fun attach(view: BroadcastListView) {
        listView = view
    }

    /** Takes the oldest pending item off the list and binds it to the shown row; null when none is left. */
    fun nextItem(): BroadcastItem? {
        val items = currentItemDataProvider?.invoke()
        val item = items?.firstOrNull()
        if (item != null && items is MutableList) items.removeAt(0)
        current = item
        listView?.let { bindView(item, it.getCurrentShowChildView()) }
        return item
    }

    /** Binds the pending item at [position] (or nothing, when there is none) to [view]. */
    fun bindView(position: Int, view: View?) {
        bindView(currentItemDataProvider?.invoke()?.getOrNull(position), view)
    }

    fun bindView(item: BroadcastItem?, view: View?) {
        view ?: return
        val binder = style
        if (binder != null) {
            binder(view, item)
            return
        }
        view.findViewById<TextView>(R.id.broadcastText)?.text = item?.content ?: ""
        view.findViewById<TextView>(R.id.broadcastLockText)?.text = ""
    }

    /** One countdown tick of [item]. */
    fun notice(item: BroadcastItem) {
        @Suppress("UNCHECKED_CAST")
        (countdownUpdater as? (BroadcastItem) -> Any?)?.invoke(item)
        onNoticeBlock?.invoke(item)
    }

    /** Nothing left to show. */
    fun noData() {
        current = null
        onNoDataBlock?.invoke()
    }

    fun refresh() {
        refreshAction?.invoke()
    }
}
