package com.talnomex.android.features.me

import android.view.ViewParent
import app.profile.ui.PropertyItem
import app.profile.ui.PropertyItemEpoxyModel
import app.profile.ui.PropertyItemHolder
import com.airbnb.epoxy.TypedEpoxyController

/** The checkable rows of the property list page; a tap hands the row's item to [onItemChecked]. */
class PropertyListController : TypedEpoxyController<List<PropertyItem>>() {

    var onItemChecked: ((PropertyItem) -> Unit)? = null

    override fun buildModels(data: List<PropertyItem>?) {
        data?.forEach { item ->
            PropertyRowModel().apply {
                id(item.name)
                text = item.name
                selected = item.checkedStatus
                onClickAction = { onItemChecked?.invoke(item) }
            }.addTo(this)
        }
    }

    /** One row of [PropertyItemEpoxyModel]. */
    private class PropertyRowModel : PropertyItemEpoxyModel() {
        override fun createNewHolder(parent: ViewParent): PropertyItemHolder = PropertyItemHolder()
    }
}
