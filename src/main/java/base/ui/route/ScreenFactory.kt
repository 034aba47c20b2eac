package base.ui.route

import android.R
import androidx.fragment.app.Fragment
import app.base.ui.navigation.TransitionType

/**
 * How the router makes and shows the page of a route: its class, whether it goes on the back
 * stack, whether one instance is reused, its default transition, the typed arguments its deep links
 * carry, and its child routes (the tabs a path such as "home@chat" selects).
 */
interface ScreenFactory<T : Fragment> {
    fun fragmentClass(): Class<T>
    fun inStack(): Boolean
    fun isSingleton(): Boolean
    fun defaultTransition(): TransitionType?
    fun argTypes(): Map<String, Class<*>> = emptyMap()
    fun child(name: String): ScreenFactory<*>? = null
}

open class ScreenBuilder<T : Fragment>(
    private val fragmentClass: Class<T>,
    private val inStack: Boolean,
    private val singleton: Boolean,
    private val transition: TransitionType?
) : ScreenFactory<T> {
    private val args = LinkedHashMap<String, Class<*>>()
    private val children = LinkedHashMap<String, ScreenFactory<*>>()

    /** Declares an argument of the route, so a deep link's text value is read as [type]. */
    fun arg(name: String, type: Class<*>): ScreenBuilder<T> = apply { args[name] = type }

    fun children(vararg screens: Pair<String, ScreenFactory<*>>): ScreenBuilder<T> = apply { children.putAll(screens) }

    override fun fragmentClass() = fragmentClass
    override fun inStack() = inStack
    override fun isSingleton() = singleton
    override fun defaultTransition() = transition
    override fun argTypes(): Map<String, Class<*>> = args
    override fun child(name: String) = children[name]
}

class ScreenProvider<T : Fragment>(builder: ScreenBuilder<T>) : ScreenFactory<T> by builder

class ParamScreenBuilder<T : Fragment>(fragmentClass: Class<T>, inStack: Boolean, singleton: Boolean, transition: TransitionType?) :
    ScreenBuilder<T>(fragmentClass, inStack, singleton, transition) {

    fun build(): ScreenFactory<T> = this
}

object Route {
    @JvmField
    val DEFAULT_TRANSITION = TransitionType(0 to 0, 0 to 0)

    @JvmField
    val FADE_TRANSITION = TransitionType(R.anim.fade_in to R.anim.fade_out, R.anim.fade_in to R.anim.fade_out)
}
