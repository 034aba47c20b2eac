/*
 * Lists occupation types, marking the one whose model has selected set with a check icon and a
 * pink title. The selection lives on the models themselves. A tap rewrites every item's flag,
 * redraws the list and then reports the item. Replacing items does not refresh the list by itself.
 */
package app.profile.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pub.fury.im.features.user.OccupationTypeModel

/**
 * The occupation types (left pane): the selected one is marked; a tap selects it alone and hands
 * it to [onItemSelected].
 */
class OccupationTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var items: List<OccupationTypeModel> = emptyList()

    @JvmField
    var onItemSelected: ((OccupationTypeModel) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        OccupationHolder(LayoutInflater.from(parent.context).inflate(2131558718, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as OccupationHolder
        val item = items[position]
        row.titleView.text = item.name
        // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned.
        row.checkedIcon.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
        row.titleView.setTextColor(Color.parseColor(if (item.selected) "#FF3479" else "#333333"))
        row.itemContainer?.setOnClickListener {
            // Compares by identity, so exactly the tapped model ends up selected, even when two
            // models are equal.
            items.forEach { it.selected = it === item }
            // Redraws everything because the previously selected row's position is not tracked.
            notifyDataSetChanged()
            onItemSelected?.invoke(item)
        }
    }
}
