package app.destiny.model

import android.view.View
import base.epoxy.BaseHolder
import core.base.ui.list.holder.BaseEpoxyHolder
import kotlin.properties.ReadOnlyProperty

/** The destiny card holder's base: [b] finds a view of the card by id. */
abstract class DestinyHolderBase : BaseEpoxyHolder() {
    protected fun <V : View> b(id: Int): ReadOnlyProperty<BaseHolder, V> = bind(id)
}
