/*
 * An Epoxy model for one party grid cell drawn from item_party_grid. The chained setters, each
 * returning the model through apply, store the cell's text, live flag, cover url and tap action.
 * Epoxy then calls bind to copy those fields onto the cell's views and unbind to drop the tap
 * listener. The fields must be set before Epoxy binds the model, because bind reads only what is
 * stored.
 */
package client.features.session.party

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.bumptech.glide.Glide
import com.talnomex.android.R

/** One cell of the party grid: cover, member count, live mark, title and host. */
class PartyItemModel : EpoxyModel<View>() {
    private var title: String = ""
    private var count: String = ""
    private var live: Boolean = false
    private var host: String = ""
    private var cover: String? = null
    private var onClick: (() -> Unit)? = null

    fun partyId(id: Long) = apply { id(id) }
    /**
     * A null title is stored as empty text, so bind never has to handle null.
     */
    fun title(value: String?) = apply { title = value ?: "" }
    fun cncount(value: String) = apply { count = value }
    fun party(value: Boolean) = apply { live = value }
    fun host(value: String) = apply { host = value }
    fun cover(value: String?) = apply { cover = value }
    fun onClick(block: () -> Unit) = apply { onClick = block }

    override fun getDefaultLayout(): Int = R.layout.item_party_grid

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.partyTitle)!!.text = title
        view.findViewById<TextView>(R.id.partyCount)!!.text = count
        view.findViewById<TextView>(R.id.partyHost)!!.text = host
        view.findViewById<View>(R.id.partyLive)!!.visibility = if (live) View.VISIBLE else View.GONE
        val image = view.findViewById<ImageView>(R.id.partyCover)!!
        // A null or empty cover clears the image, so a recycled cell does not keep the previous
        // party's picture.
        if (cover.isNullOrEmpty()) image.setImageDrawable(null) else Glide.with(image).load(cover).into(image)
        view.setOnClickListener { onClick?.invoke() }
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    // Two models differ when what they show differs, so Epoxy rebinds changed cells.
    override fun equals(other: Any?): Boolean =
        other is PartyItemModel && super.equals(other) && title == other.title && count == other.count &&
            live == other.live && host == other.host && cover == other.cover

    /**
     * Hashes the same fields that equals compares, plus the base hash, so models that are equal
     * also hash alike.
     */
    override fun hashCode(): Int = listOf(super.hashCode(), title, count, live, host, cover).hashCode()
}
