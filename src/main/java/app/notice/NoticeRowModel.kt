/*
 * Renders one notice as an Epoxy row keyed by the notice's id; bind fills the row's views and
 * wires the tap, and equality follows the notice, so Epoxy treats a row as changed only when its
 * notice differs.
 */
package app.notice

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.talnomex.android.R
import com.talnomex.android.features.session.notice.NoticeModel

/** A notice row: title and text; a tap runs [onClick]. */
class NoticeRowModel(
    private val notice: NoticeModel,
    private val onClick: (NoticeModel) -> Unit,
) : EpoxyModel<View>() {
    init {
        id(notice.id)
    }

    override fun getDefaultLayout(): Int = R.layout.item_chatlist_row

    override fun bind(view: View) {
        view.requireViewById<ImageView>(R.id.rowIcon).setImageResource(R.drawable.bg_page_icon)
        view.requireViewById<TextView>(R.id.rowTitle).text = notice.title
        view.requireViewById<TextView>(R.id.rowText).text = notice.content
        view.setOnClickListener { onClick(notice) }
    }

    override fun unbind(view: View) {
        // Without this, a recycled view would still call onClick with a notice it no longer shows.
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean = other is NoticeRowModel && other.notice == notice

    override fun hashCode(): Int = notice.hashCode()
}
