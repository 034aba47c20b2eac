package core.base.ui.list.holder

import android.view.View
import base.epoxy.BaseHolder
import kotlin.properties.ReadOnlyProperty

/** [BaseHolder] under the name its holders use: [bind] finds a view of the item by id. */
abstract class BaseEpoxyHolder : BaseHolder() {
    protected fun <V : View> bind(id: Int): ReadOnlyProperty<BaseHolder, V> = bindView(id)
}
