package app.ui.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * An Epoxy holder whose views are delegates found by id in the bound item view on first read:
 * `val avatar by bind<ImageView>(R.id.avatar)` (Java: `bind(id)` and `getValue(holder, property)`).
 */
open class BaseEpoxyHolder : EpoxyHolder() {
    lateinit var view: View

    override fun bindView(itemView: View) {
        view = itemView
    }

    protected fun <V : View> bind(id: Int): ReadOnlyProperty<BaseEpoxyHolder, V> = ViewById(id)

    private class ViewById<V : View>(private val id: Int) : ReadOnlyProperty<BaseEpoxyHolder, V> {
        private var found: V? = null
        private var foundIn: View? = null

        override fun getValue(thisRef: BaseEpoxyHolder, property: KProperty<*>): V {
            // A holder is bound to one item view for its life; look the view up again only if not.
            if (foundIn !== thisRef.view) {
                found = thisRef.view.findViewById<V>(id)
                foundIn = thisRef.view
            }
            return found ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
        }
    }
}
