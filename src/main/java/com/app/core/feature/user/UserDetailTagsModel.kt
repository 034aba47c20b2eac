/*
 * An Epoxy model whose view is built in code. buildView makes a full-width FlowLayout and Holder
 * keeps a reference to it. bind fills it with one text view per tag, and adds the empty message
 * after the tags when empty is set.
 */
package com.app.core.feature.user

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.nex3z.flowlayout.FlowLayout

/** The head of a user's feed list: the user's tags, and [emptyMessage] when there are no feeds. */
class UserDetailTagsModel : EpoxyModelWithHolder<UserDetailTagsModel.Holder>() {
    @JvmField var tags: List<String> = emptyList()
    @JvmField var empty: Boolean = false
    var emptyMessage: String = ""

    fun setId(id: String) = id(id)

    /**
     * Returns 0 because buildView supplies the view instead of a layout resource.
     */
    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = FlowLayout(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun createNewHolder(parent: ViewParent): Holder = Holder()

    override fun bind(holder: Holder) {
        val flow = holder.flow
        // Clears the views of an earlier bind first. A recycled holder keeps its FlowLayout's
        // children, so without this the tags would pile up on each bind.
        flow.removeAllViews()
        tags.forEach { flow.addView(TextView(flow.context).apply { text = it }) }
        if (empty) flow.addView(TextView(flow.context).apply { text = emptyMessage })
    }

    class Holder : EpoxyHolder() {
        lateinit var flow: FlowLayout

        override fun bindView(itemView: View) {
            flow = itemView as FlowLayout
        }
    }
}
