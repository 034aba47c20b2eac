package app.base.ui.navigation

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.base.common.android.fragment.ext.mergeFragmentArgs

/**
 * The fragment side of routing: the route name kept on a page, and how a page, a component or a
 * dialog goes into a transaction.
 */
object RouteUtils {

    private const val KEY_ROUTE = "router:route"

    /** Records the route a fragment was opened for. */
    @JvmStatic
    fun setTag(fragment: Fragment, route: String) {
        fragment.mergeFragmentArgs(Bundle().apply { putString(KEY_ROUTE, route) })
    }

    /** The route a fragment was opened for, or null. */
    @JvmStatic
    fun routeName(fragment: Fragment): String? = fragment.arguments?.getString(KEY_ROUTE)

    @JvmStatic
    fun setArguments(fragment: Fragment, arguments: Bundle?) {
        if (arguments != null) fragment.mergeFragmentArgs(arguments)
    }

    /** Shows [dialog]; the transaction is committed here. */
    @JvmStatic
    fun showDialog(transaction: FragmentTransaction, dialog: DialogFragment, tag: String, transition: TransitionType?) {
        transition?.applyTo(transaction)
        dialog.show(transaction, tag)
    }

    /** Adds a component over the container; it never goes on the back stack. */
    @JvmStatic
    fun showComponent(
        transaction: FragmentTransaction, fm: FragmentManager, containerId: Int, fragment: Fragment,
        tag: String, transition: TransitionType?
    ) {
        if (fm.findFragmentByTag(tag) === fragment) return
        transition?.applyTo(transaction)
        transaction.add(containerId, fragment, tag)
    }

    /**
     * Puts [fragment] into the container in place of the current page; with [inStack] the change
     * goes on the back stack under [tag], so back brings the previous page again.
     */
    @JvmStatic
    fun showFragment(
        transaction: FragmentTransaction, fm: FragmentManager, containerId: Int, inStack: Boolean,
        fragment: Fragment, tag: String, transition: TransitionType?
    ) {
        if (fm.findFragmentById(containerId) === fragment) return
        transition?.applyTo(transaction)
        // Run with a pending pop (a route from the root), the page the pop would bring back is never recreated.
        transaction.setReorderingAllowed(true)
        transaction.replace(containerId, fragment, tag)
        if (inStack) transaction.addToBackStack(tag)
    }
}
