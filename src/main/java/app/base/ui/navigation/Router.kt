/*
 * An interface for putting the fragments of Screens into a container. Its generic methods tie each
 * Screen<T> to a fragment of type T, so finding, making and showing a screen all give back a T. It
 * also exposes the TagProvider that tags fragments, and a class loader.
 */
package app.base.ui.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.base.ui.navigation.tag.TagProvider

/** Puts screens into a fragment container: the transaction side of routing. */
interface Router {

    fun <T : Fragment> findFragment(stack: Screen<T>): T?

    fun <T : Fragment> addFragment(fragment: T, stack: Screen<T>, onCommit: Runnable?)

    fun getCurrentFragment(): Fragment?

    fun popBackStack(name: String, popFlags: Int, inclusive: Boolean): Boolean

    /** Makes the fragment of [stack] without showing it. */
    fun <T : Fragment> navigate(stack: Screen<T>): T

    fun clearStack()

    /**
     * When a decorator is given, it receives the transaction, the fragment and its screen, so a
     * caller can adjust the transaction; onCommit may be null.
     */
    fun <T : Fragment> showFragment(
        fragment: T, stack: Screen<T>,
        decorator: ((transaction: FragmentTransaction, fragment: Fragment, stack: Screen<T>) -> Unit)?,
        onCommit: Runnable?
    )

    fun executeActions(
        actions: List<Pair<Fragment, Screen<Fragment>>>,
        decorator: ((transaction: FragmentTransaction, fragment: Fragment, stack: Screen<Fragment>) -> Unit)?
    )

    fun isStateSaved(): Boolean

    fun getStackSize(): Int

    fun getTagProvider(): TagProvider

    fun getClassLoader(): ClassLoader
}
