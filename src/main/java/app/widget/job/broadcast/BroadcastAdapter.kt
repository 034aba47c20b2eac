package app.widget.job.broadcast

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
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

    /** Told of a tapped keyword of the shown item: its index and a [KeyWordsModel] of the route it opens. */
    var keyWordsClick: Function2<*, *, *>? = null

    /** Told each countdown tick of the shown item (it writes the lock seconds). */
    var countdownUpdater: Function1<*, *>? = null

    /** Binds the rest of a row (null item: nothing to show) after its text with the keywords is written. */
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
        view.findViewById<TextView>(R.id.broadcastText)?.let { text ->
            text.text = item?.let(::keywordText) ?: ""
            if (keyWordsClick != null) text.movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<TextView>(R.id.broadcastLockText)?.text = ""
        style?.invoke(view, item)
    }

    /** The item's text with each keyword in its colour and, with [keyWordsClick] set, tappable. */
    private fun keywordText(item: BroadcastItem): CharSequence {
        @Suppress("UNCHECKED_CAST")
        val click = keyWordsClick as? (Int, KeyWordsModel) -> Any?
        val text = SpannableString(item.content)
        item.keyWordList.forEachIndexed { index, keyword ->
            if (keyword.start < 0 || keyword.end <= keyword.start || keyword.end > text.length) return@forEachIndexed
            runCatching { Color.parseColor(keyword.color) }.getOrNull()?.let {
                text.setSpan(ForegroundColorSpan(it), keyword.start, keyword.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (click != null) text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    click(index, KeyWordsModel(keyword.router))
                }
            }, keyword.start, keyword.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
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
