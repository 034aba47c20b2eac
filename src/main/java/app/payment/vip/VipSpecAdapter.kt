/*
 * Shows VIP specs as a horizontal row of fixed-width items. A tap rewrites every spec's selected
 * flag so only the tapped one is true, then redraws the whole row. The flag lives on the VipSpec
 * objects themselves, so ChargeVipDialog.selectedVipSpec reads the same choice.
 */
package app.payment.vip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.R

/** The VIP specs in a row of [itemWidth] px wide items of [layoutRes]; a tap selects one. */
class VipSpecAdapter(specs: List<VipSpec>, private val itemWidth: Int, private val layoutRes: Int) :
    RecyclerView.Adapter<VipSpecAdapter.Holder>() {

    class Commodity(val spec: VipSpec)

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    val commodities: List<Commodity> = specs.map { Commodity(it) }

    override fun getItemCount(): Int = commodities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        // Inflating against the parent gives the item the parent's layout params, whose width is
        // then replaced by itemWidth.
        view.layoutParams = view.layoutParams.apply { width = itemWidth }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val spec = commodities[position].spec
        val view = holder.itemView
        view.findViewById<TextView>(R.id.title)?.text = spec.name
        view.findViewById<TextView>(R.id.price)?.text = "¥" + spec.price
        view.findViewById<View>(R.id.continuePayTextView)?.isVisible = spec.selected
        view.isSelected = spec.selected
        view.setOnClickListener {
            // The position is read when the tap happens. NO_POSITION means the item is no longer
            // bound, so the tap is dropped.
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            commodities.forEachIndexed { i, c -> c.spec.selected = i == index }
            notifyDataSetChanged()
        }
    }
}
