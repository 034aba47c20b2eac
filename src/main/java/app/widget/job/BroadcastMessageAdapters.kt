package app.widget.job

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A gift sent in a party or call: who sent how many of which gift (sn) to whom. */
data class GiftMessage(
    val senderId: String,
    val senderName: String,
    val receiverName: String,
    val giftCount: Int,
    val giftSn: String,
)

/** A paid top message of a party. */
data class PartyTopMessage(
    val uid: String,
    val name: String,
    val isAdmin: Boolean,
    val isMonitorAdmin: Boolean,
    val time: Long,
    val message: String,
)

/** One-line rows of messages, newest last; a tap on a row tells [listener] the message. */
abstract class BroadcastMessageAdapter<M : Any> : RecyclerView.Adapter<BroadcastMessageAdapter.Holder>() {
    private val items = ArrayList<M>()

    var listener: ((M) -> Unit)? = null

    /** Keeps at most this many messages; the oldest go first. */
    var maxItems = 50

    val messages: List<M> get() = items

    abstract fun textOf(message: M): CharSequence

    fun addMessage(message: M) {
        items += message
        notifyItemInserted(items.size - 1)
        if (items.size > maxItems) {
            items.removeAt(0)
            notifyItemRemoved(0)
        }
    }

    fun hasItems(): Boolean = items.isNotEmpty()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = items[position]
        holder.text.text = textOf(message)
        holder.text.setOnClickListener { onItemClick(message) }
    }

    open fun onItemClick(message: M) {
        listener?.invoke(message)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}

/** Gifts sent in a party or call. */
class GiftMessageAdapter : BroadcastMessageAdapter<GiftMessage>() {
    /** A tap on any gift row (the call screen hides its gift strip then). */
    var giftClickCallback: (() -> Unit)? = null

    fun hasGifts(): Boolean = hasItems()

    override fun textOf(message: GiftMessage): CharSequence =
        "${message.senderName} → ${message.receiverName} x${message.giftCount}"

    override fun onItemClick(message: GiftMessage) {
        giftClickCallback?.invoke()
        super.onItemClick(message)
    }
}

/** Paid top messages of a party. */
class PartyTopMessageAdapter : BroadcastMessageAdapter<PartyTopMessage>() {
    /** Whether any top message has text to show. */
    fun hasValidItems(): Boolean = messages.any { it.message.isNotBlank() }

    override fun textOf(message: PartyTopMessage): CharSequence = "${message.name}: ${message.message}"
}
