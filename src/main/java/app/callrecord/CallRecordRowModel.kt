/*
 * Draws one call record in the chat list's row layout and passes taps on with the record: a row
 * tap goes to onClick and an avatar tap to onAvatarClick. Epoxy matches rows across builds by the
 * id set in init, and equals and hashCode compare only the record.
 */
package app.callrecord

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.bumptech.glide.Glide
import com.talnomex.android.R
import com.talnomex.android.features.session.chat.callrecord.CallRecord

/** A call-record row: the other user's avatar and name, the call kind and its length. */
class CallRecordRowModel(
    private val record: CallRecord,
    private val onClick: (CallRecord) -> Unit,
    private val onAvatarClick: (CallRecord) -> Unit,
) : EpoxyModel<View>() {
    /**
     * The record's id is the model id, so the same call maps to the same row when the list is
     * rebuilt.
     */
    init {
        id(record.id)
    }

    override fun getDefaultLayout(): Int = R.layout.item_chatlist_row

    override fun bind(view: View) {
        val icon = view.requireViewById<ImageView>(R.id.rowIcon)
        Glide.with(icon).load(record.user.avatar).into(icon)
        icon.setOnClickListener { onAvatarClick(record) }
        view.requireViewById<TextView>(R.id.rowTitle).text = record.user.displayName()
        val res = view.resources
        val kind = res.getString(if (record.isVideo) R.string.call_record_video else R.string.call_record_voice)
        val way = res.getString(if (record.isOutgoing) R.string.call_record_outgoing else R.string.call_record_incoming)
        // For example, a duration of 125 gives 125 / 60 = 2 and 125 % 60 = 5, which is padded to
        // 05, so the row shows 2:05.
        view.requireViewById<TextView>(R.id.rowText).text =
            "$kind · $way · ${record.duration / 60}:${(record.duration % 60).toString().padStart(2, '0')}"
        view.setOnClickListener { onClick(record) }
    }

    /**
     * Clears both listeners so that a recycled view keeps no callbacks tied to this record.
     */
    override fun unbind(view: View) {
        view.setOnClickListener(null)
        view.requireViewById<View>(R.id.rowIcon).setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean = other is CallRecordRowModel && other.record == record

    override fun hashCode(): Int = record.hashCode()
}
