/*
 * Turns Screens into Fragments and places them in one container of one FragmentManager. navigate
 * builds fragments from the screen's factory class, or from the optional resolver for named
 * routes, and records tags through the TagProvider and RouteUtils. showFragment, executeActions
 * and commitActions then add them with FragmentTransactions, choosing a RouteUtils call by
 * fragment kind. A batch goes into one transaction, but a dialog at its end gets a separate one.
 */
package app.navigation.fragment

import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.base.common.android.fragment.ext.mergeFragmentArgs
import app.base.common.android.fragment.ext.requireDialogFragment
import app.config.AppConfig2 as AppConfig
import app.base.ui.navigation.ActivityScreen
import app.base.ui.navigation.DialogScreen
import app.base.ui.navigation.FragmentScreen
import app.base.ui.navigation.NamedScreen
import app.base.ui.navigation.RouteUtils
import app.base.ui.navigation.Router
import app.base.ui.navigation.Screen
import app.base.ui.navigation.TransitionType
import app.base.ui.navigation.component.ComponentFragment
import app.base.ui.navigation.tag.TagProvider
import lib.util.collection.ext.filterInstances

/**
 * Callback run on a newly built fragment; StackArgsInit implements it and navigate passes one as
 * createFragment's init for an ActivityScreen.
 */
typealias OnCreateFragment = (Fragment) -> Unit

/**
 * classLoader is used by fragmentFactory.instantiate, and containerId is the target of replace and
 * findFragmentById. With a null routeResolver, every NamedScreen navigation throws.
 */
class FragmentRouter(private val classLoader: ClassLoader,
                     private val fm: FragmentManager,
                     private val containerId: Int,
                     private val tagMgr: TagProvider,
                     private val routeResolver:  ((route: String) -> Fragment?)?
) : Router {


    override fun <T : Fragment> findFragment(stack: Screen<T>): T? {
        // A screen with no raw tag, or with an empty tag(), returns null without asking the
        // FragmentManager.
        stack.rawTag ?: return null
        return stack.tag().run { if(isEmpty()) null else  fm.findFragmentByTag(this) as T?}
    }

    override fun <T : Fragment> addFragment(fragment: T, stack: Screen<T>, onCommit: Runnable?) {
        val transaction =  fm.beginTransaction()
        // runOnCommit is registered before commit so the callback runs after the asynchronous
        // commit; this transaction adds no back stack entry.
        onCommit?.let { transaction.runOnCommit(it) }
        transaction.replace(containerId, fragment, stack.tag())
        transaction.commit()
    }

    override fun getCurrentFragment(): Fragment? {
        return fm.findFragmentById(containerId)
    }



    fun commitActions(actions: List<Pair<Fragment, Screen<Fragment>>>, decorator:((transaction: FragmentTransaction, fragment: Fragment, stack: Screen<Fragment>)->Unit)? = null) {
        // An empty list commits nothing. Otherwise all pairs share one transaction and one commit,
        // and the decorator sees each pair right after its showRoute.
        if(actions.isNotEmpty()) {
           fm.beginTransaction().apply {
                for (it in actions) {
                    this.showRoute(it.first, it.second.factory().inStack(), it.second.tag(), it.second.transition ?: it.second.factory().defaultTransition())
                    if (null != decorator) {
                        decorator.invoke(this, it.first, it.second)
                    }
                }
            }.commit()
        }
    }


    override fun popBackStack(name: String, popFlags:Int, inclusive: Boolean): Boolean {
        // When inclusive is false, popFlags still apply unless name is the bottom entry, where
        // flags 0 keep it. With stack A,B,C, name A pops B and C, leaving A.
        // getBackStackEntryAt(0) needs at least one entry.
        return when(inclusive) {
             true -> fm.popBackStackImmediate(name, popFlags)
            else -> fm.run {
                val bottomName = getBackStackEntryAt(0).name
                if(bottomName != name)
                   popBackStackImmediate(name, popFlags)
                else
                    popBackStackImmediate(name, 0)
            }
        }
    }




    override fun<T : Fragment> navigate(stack: Screen<T>): T {

        // A resolved NamedScreen fragment returns early and skips the tagging below. A missing
        // resolver or a null result throws IllegalArgumentException.
        val ret = when(stack) {
            is FragmentScreen -> createFragment(stack)
            is DialogScreen -> stack.config.host.owner.requireDialogFragment().run { createFragment(stack) }
            is ActivityScreen -> createFragment(stack, StackArgsInit(stack))
            is NamedScreen -> stack.name().let { route ->
                routeResolver?.invoke(route)?.apply {
                    stack.setTag(tagMgr.tagOf(this))
                }?.let {
                    tagMgr.tagOf(it)
                    RouteUtils.setTag(it, stack.name())
                    return it as T
                } ?: throw IllegalArgumentException("no route config for [$route]")

            }
        }

        tagMgr.tagOf(ret)
        RouteUtils.setTag(ret, stack.name())

        return ret
    }

    override fun clearStack() {
        val count = fm.backStackEntryCount
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the bottom entry and everything
        // above it are popped, asynchronously. The log line is written only when AppConfig.enabled
        // is set.
        if(count > 0) {
            val record = fm.getBackStackEntryAt(0)
            fm.popBackStack(record.name, 1)
            if(AppConfig.enabled)
            Log.v("ROUTER", "clear fragment in stacks =====> "  +  "$count".plus("   pop stack: ").plus(record.name).plus(" inclusive"))
        }
    }

    fun <T : Fragment> FragmentTransaction.showRoute(fragment: T, inStack: Boolean, tag: String, transition: TransitionType? =null) {

        // Checks run in order, so a fragment that is both a DialogFragment and a ComponentFragment
        // takes the dialog path. Only plain fragments receive inStack.
        when(fragment) {
            is DialogFragment -> RouteUtils.showDialog(this, fragment, tag, transition)
            is ComponentFragment -> RouteUtils.showComponent(this, fm, containerId, fragment, tag, transition)
            else -> RouteUtils.showFragment(this, fm, containerId, inStack, fragment, tag, transition)
        }

    }

    override fun <T : Fragment> showFragment(fragment: T, stack: Screen<T>, decorator: ((transaction: FragmentTransaction, fragment: Fragment, stack: Screen<T>)->Unit)?, onCommit: Runnable?) {

        // FragmentTransaction.runOnCommit can't be combined with addToBackStack, so a stacked
        // screen with a commit callback is rejected before any transaction begins.
        if(stack.factory().inStack() && onCommit != null) {
            throw IllegalArgumentException("inStack == true && null != onCommit")
        }
        when(fragment) {
            is DialogFragment -> fragment.run {

                fm.beginTransaction().apply {
                   // In this branch the decorator runs after showDialog on the same transaction,
                   // and no onCommit is attached.
                   val transition = stack.transition ?: stack.factory().defaultTransition()
                    RouteUtils.showDialog(this, fragment, stack.tag(), transition)

                    decorator?.invoke(this, fragment, stack)
                }
            }
            else -> {
                val transaction = fm.beginTransaction()
                transaction.showRoute(
                    fragment,
                    stack.factory().inStack(),
                    stack.tag(),
                    stack.transition ?: stack.factory().defaultTransition()
                )
                decorator?.invoke(transaction, fragment, stack)
                onCommit?.let {
                    transaction.runOnCommit(it)
                }
                transaction.commit()

            }
        }
    }





     fun <T: Fragment> createFragment(stack: Screen<T>, init:((T)->Unit)? = null): T {
            val factory = stack.factory()
            val finalClass = factory.fragmentClass()
            val singleton = factory.isSingleton()
            val args = stack.arguments()
            fun make(): Fragment {
                return fm.fragmentFactory.instantiate(classLoader, finalClass.name).apply {
                    stack.setTag(tagMgr.tagOf(this))
                    args ?.let { this.mergeFragmentArgs(it)  }
                    init?.invoke(this@apply as T)
                }
            }
            // A singleton reuses the first existing fragment of finalClass in fm.fragments. That
            // fragment skips make(), so its tag, arguments and init are left untouched.
            return if(singleton) {
                fm.run {
                    filterInstances(fragments, finalClass).run {
                        if (isEmpty()) make() else first()
                    } as T
                }
            } else make() as T

    }

    override fun executeActions(actions: List<Pair<Fragment, Screen<Fragment>>>, decorator:((transaction: FragmentTransaction, fragment: Fragment, stack: Screen<Fragment>)->Unit)?) {

        var dialogIndex = -1
        for((index, it) in actions.withIndex()) {
            if(it.second is DialogScreen) {
                dialogIndex = index
                break
            }
        }

        if(dialogIndex >= 0) {
            // Only one DialogScreen is allowed, and it must be last. [A, B, D] commits A and B
            // together, then shows D through showFragment with no onCommit. [A, D, B] throws with
            // A/D/B. A lone [D] just shows D.
            if(dialogIndex != actions.size - 1)
                throw IllegalArgumentException("dialog in the middle of pages, ${actions.joinToString(separator = "/", transform = PageNameSelector)}")
            dialogIndex.also {
                val mute = ArrayList(actions)
                val dialog = mute.removeAt(dialogIndex)
                val page = dialog.second
                val dialogFragment = dialog.first
                commitActions(mute, decorator)
                showFragment(dialogFragment, page, decorator, null)
            }
        }
        else {
            commitActions(actions, decorator)
        }

    }

    /**
     * commit() throws IllegalStateException once this is true.
     */
    override fun isStateSaved() = fm.isStateSaved


    override fun getStackSize() = fm.backStackEntryCount

    override fun getTagProvider() = tagMgr

    override fun getClassLoader() = classLoader
}
