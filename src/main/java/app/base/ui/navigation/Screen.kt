package app.base.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import base.ui.route.ScreenFactory

/**
 * One step of a route: the route [name], how its fragment is made ([factory]), its arguments and
 * transition, and the tag the router gives the fragment once it exists.
 */
sealed class Screen<T : Fragment>(
    val name: String,
    private val factory: ScreenFactory<T>?,
    private val args: Bundle?,
    val transition: TransitionType?
) {
    var rawTag: String? = null
        private set

    fun name(): String = name

    fun key(): String = name

    /** The fragment tag, "" while no fragment was made for this screen. */
    fun tag(): String = rawTag ?: ""

    fun setTag(tag: String) {
        rawTag = tag
    }

    fun factory(): ScreenFactory<T> =
        factory ?: throw IllegalStateException("no screen factory for [$name]")

    fun arguments(): Bundle? = args
}

class FragmentScreen<T : Fragment>(name: String, factory: ScreenFactory<T>, args: Bundle?, transition: TransitionType?) :
    Screen<T>(name, factory, args, transition)

class DialogScreen<T : Fragment>(name: String, factory: ScreenFactory<T>, args: Bundle?, transition: TransitionType?) :
    Screen<T>(name, factory, args, transition) {

    /** The dialog's class, which the router checks to be a DialogFragment before making it. */
    val config: Config get() = Config(Host(factory().fragmentClass()))

    class Config(val host: Host)

    class Host(val owner: Class<*>)
}

/** A screen whose arguments are set on the fragment once it is made. */
class ActivityScreen<T : Fragment>(name: String, factory: ScreenFactory<T>, val arguments: Bundle?, transition: TransitionType?) :
    Screen<T>(name, factory, arguments, transition)

/** A screen known only by name; the router's resolver makes its fragment. */
class NamedScreen<T : Fragment>(name: String) : Screen<T>(name, null, null, null)
