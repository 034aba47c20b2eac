package base.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * An Epoxy holder whose views are properties found by id in the bound item view on first read.
 */
abstract class BaseHolder : EpoxyHolder() {
    lateinit var view: View

    override fun bindView(itemView: View) {
        view = itemView
    }

    /** The view with [id] in the bound item view, looked up once. */
    protected fun <V : View> bindView(id: Int): ReadOnlyProperty<BaseHolder, V> = ViewById(id)

    private class ViewById<V : View>(private val id: Int) : ReadOnlyProperty<BaseHolder, V> {
        private var found: V? = null

        override fun getValue(thisRef: BaseHolder, property: KProperty<*>): V =
            found ?: thisRef.view.requireViewById<V>(id).also { found = it }
    }
}
