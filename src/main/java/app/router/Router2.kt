package app.router

import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment2
import app.base.common.android.fragment.ext.mergeFragmentArgs
import app.base.ui.navigation.DialogScreen
import app.base.ui.navigation.FragmentScreen
import app.base.ui.navigation.NamedScreen
import app.base.ui.navigation.RouteUtils
import app.base.ui.navigation.Screen
import app.base.ui.navigation.tag.TagProvider
import app.base.ui.navigation.TransitionType
import base.ui.route.ScreenBuilder
import base.ui.route.ScreenFactory
import com.google.gson.Gson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.core.page.nav.event.PageLifecycleListener
import platform.router.RouterHub
import java.net.URLDecoder

typealias ArgsBuilder = MutableMap<String, Any?>.() -> Unit
typealias ResultHandler = (Any?) -> Unit

/**
 * The router of one activity: opens the pages of routes in its container (dialogs on their own),
 * hands results back to whoever opened a page, and tells pages when they are shown or hidden.
 *
 * Routes: "name" pushes the page of name; "/name" clears the pages first and opens name as the
 * root; "/home@chat/session" opens home as the root, selects its inner page chat, and pushes
 * session. A url with a query ("user?uid=1") passes the query as arguments, read as the types the
 * route declares; an http(s) url opens "web".
 *
 * A page's result reaches its opener once, when the page closes with it ([close]); a page that goes
 * away any other way (back, a cleared stack) answers null.
 */
class Router2 : ViewModel() {

    private var activity: FragmentActivity? = null
    private var containerId = 0
    private val tags = TagProvider()
    private val handlers = HashMap<String, ResultHandler>()
    private val pendingChildren = HashMap<String, List<Screen<*>>>()
    private var shown: Fragment? = null

    private val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            if (f.id == containerId && f !is DialogFragment && shown !== f) {
                (shown as? BaseFragment2)?.onHide()
                shown = f
                (f as? BaseFragment2)?.onShow()
            }
            TagProvider.tagIfAny(f)?.let { pendingChildren.remove(it) }?.let { (f as? PageLifecycleListener)?.navigateTo(it) }
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            if (f === shown) {
                shown = null
                (f as? BaseFragment2)?.onHide()
            }
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            if (activity?.isChangingConfigurations == true) return
            TagProvider.tagIfAny(f)?.let { deliver(it, null) }
        }
    }

    /** Binds the router to [activity]'s fragments; pages go into the view [containerId]. */
    fun attach(activity: FragmentActivity, containerId: Int) {
        this.activity?.let { detach(it) }
        this.activity = activity
        this.containerId = containerId
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)
    }

    fun detach(activity: FragmentActivity) {
        if (this.activity !== activity) return
        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(callbacks)
        this.activity = null
        shown = null
    }

    override fun onCleared() {
        handlers.clear()
        pendingChildren.clear()
    }

    private val fm: FragmentManager
        get() = (activity ?: throw IllegalStateException("router is not attached to an activity")).supportFragmentManager

    // ---- opening ----

    /** Opens [route] (see the class comment); [handler] gets the last page's result. */
    fun open(route: String, args: Bundle?, transition: TransitionType? = null, handler: ResultHandler? = null): Fragment? {
        val bundle = args ?: Bundle()
        val path = route.trim('/').split('/').filter { it.isNotEmpty() }
        if (path.isEmpty() || RouterHub.interceptor?.intercept(this, route, bundle) == true) {
            handler?.invoke(null)
            return null
        }
        if (route.startsWith("/")) clearStack()
        var page: Fragment? = null
        path.forEachIndexed { index, segment ->
            val names = segment.split('@')
            val factory = findFactory(names[0])
            page = show(names[0], factory, if (index == path.lastIndex) bundle else null, transition, childScreens(factory, names.drop(1)))
        }
        page?.let { p -> handler?.let { handlers[tags.tagOf(p)] = it } }
        return page
    }

    fun open(route: String, args: Map<String, *>?, builder: ArgsBuilder?, transition: TransitionType?, handler: ResultHandler?): Fragment? {
        val (name, all) = resolveUrl(route, args)
        return open(name, toBundle(all, null, builder), transition, handler)
    }

    fun openRoute(route: String, args: Map<String, *>? = null, builder: ArgsBuilder? = null, transition: TransitionType? = null) =
        open(route, args, builder, transition, null)

    fun openRouteWithDefaults(route: String, args: Map<String, *>? = null, builder: ArgsBuilder? = null, transition: TransitionType? = null) =
        open(route, args, builder, transition, null)

    fun openUrl(url: String, args: Map<String, *>? = null, builder: ArgsBuilder? = null, transition: TransitionType? = null) =
        open(url, args, builder, transition, null)

    fun openUrlWithDefaults(deepLink: String, args: Map<String, *>? = null, builder: ArgsBuilder? = null, transition: TransitionType? = null) =
        open(deepLink, args, builder, transition, null)

    fun navigateTo(route: String, args: Map<String, *>? = null) = open(route, args, null, null, null)

    fun navigate(route: String, args: Map<String, *>? = null) = open(route, args, null, null, null)

    fun navigate(route: String, args: Bundle?) = open(route, args)

    fun dispatch(route: String, args: Map<String, *>? = null) = open(route, args, null, null, null)

    fun showPage(route: String, args: Map<String, *>? = null) = open(route, args, null, null, null)

    fun openUriPage(route: String, args: Map<String, *>? = null) = open(route, args, null, null, null)

    fun showModal(route: String, args: Bundle? = null) = open(route, args)

    fun openWithHandler(
        route: String, args: Map<String, *>? = null, builder: ArgsBuilder? = null, transition: TransitionType? = null,
        handler: ResultHandler? = null
    ) = open(route, args, builder, transition, handler)

    fun openWithHandlerDefaults(
        route: String, args: Map<String, *>? = null, builder: ArgsBuilder? = null, transition: TransitionType? = null,
        photoHandler: ResultHandler? = null
    ) = open(route, args, builder, transition, photoHandler)

    fun showPageForResult(route: String, args: Map<String, *>? = null, handler: ResultHandler? = null) =
        open(route, args, null, null, handler)

    @Suppress("UNCHECKED_CAST")
    fun <R> showModalForResult(route: String, args: Bundle? = null, onResult: (R?) -> Unit) =
        open(route, args, null) { onResult(it as R?) }

    @Suppress("UNCHECKED_CAST")
    fun <R> openUriPageWithResult(route: String, args: Map<String, *>? = null, onResult: (R?) -> Unit) =
        open(route, args, null, null) { onResult(it as R?) }

    /** Opens a page of class [cls] on top, outside the route table. */
    @Suppress("UNCHECKED_CAST")
    fun openClass(cls: Class<out Fragment>): Fragment =
        show(cls.simpleName, ScreenBuilder(cls as Class<Fragment>, true, false, null), null, null, emptyList())

    // ---- awaiting a result ----

    /** Opens the page and waits for its result; null when it closes without one. */
    suspend fun request(
        route: String, args: Map<String, *>? = null, arg: Any? = null, transition: TransitionType? = null,
        builder: ArgsBuilder? = null
    ): Any? {
        val result = CompletableDeferred<Any?>()
        withContext(Dispatchers.Main.immediate) {
            val (name, all) = resolveUrl(route, args)
            open(name, toBundle(all, arg, builder), transition) { result.complete(it) }
        }
        return result.await()
    }

    suspend fun requestWithDefaults(
        route: String, args: Map<String, *>? = null, arg: Any? = null, transition: TransitionType? = null,
        builder: ArgsBuilder? = null
    ): Any? = request(route, args, arg, transition, builder)

    suspend fun awaitPage(route: String, args: Map<String, *>? = null): Any? = request(route, args)

    suspend fun awaitUriPageResult(route: String, args: Map<String, *>? = null): Any? = request(route, args)

    suspend fun showForResult(route: String, args: Map<String, *>? = null, builder: ArgsBuilder? = null): Any? =
        request(route, args, builder = builder)

    suspend fun dispatchForResult(route: String, args: Map<String, *>? = null, builder: ArgsBuilder? = null): Any? =
        request(route, args, builder = builder)

    suspend fun openForResult(route: String, args: Map<String, *>? = null, builder: ArgsBuilder? = null): Any? =
        request(route, args, builder = builder)

    suspend fun sureCancelDialog(route: String, args: Map<String, *>? = null, content: ArgsBuilder? = null): Any? =
        request(route, args, builder = content)

    @Suppress("UNCHECKED_CAST")
    suspend fun <R> buildAndWait(route: String, builder: ArgsBuilder? = null): R? = request(route, builder = builder) as R?

    // ---- closing ----

    /**
     * Closes [fragment] and hands [result] to its opener. A dialog is dismissed; a page is popped
     * with the pages above it; the bottom page finishes the activity.
     */
    fun close(fragment: Fragment, result: Any? = null) {
        val tag = TagProvider.tagIfAny(fragment)
        val handler = tag?.let { handlers.remove(it) }
        if (!fragment.isAdded) return handler?.invoke(result) ?: Unit
        val fm = fragment.parentFragmentManager
        when {
            fragment is DialogFragment -> if (fm.isStateSaved) fragment.dismissAllowingStateLoss() else fragment.dismiss()
            else -> {
                val index = (0 until fm.backStackEntryCount).firstOrNull { fm.getBackStackEntryAt(it).name == tag }
                when {
                    index != null && index > 0 -> fm.getBackStackEntryAt(index).id.let { id -> commit(fm) { fm.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE) } }
                    index == null && fm.backStackEntryCount > 0 -> commit(fm) { fm.beginTransaction().remove(fragment).commit() }
                    else -> fragment.activity?.finish()
                }
            }
        }
        handler?.invoke(result)
    }

    fun showFragment(fragment: Fragment, result: Any? = null) = close(fragment, result)

    fun showFragmentWithDefaults(fragment: Fragment, result: Any? = null) = close(fragment, result)

    fun finishWithResult(fragment: Fragment, result: Any?) = close(fragment, result)

    fun open(fragment: Fragment, result: Any?) = close(fragment, result)

    fun back(fragment: Fragment, result: Any?) = close(fragment, result)

    fun popBack(fragment: Fragment, result: Any?) = close(fragment, result)

    fun pop(fragment: Fragment, result: Any?) = close(fragment, result)

    fun popWithResult(fragment: Fragment, result: Any?) = close(fragment, result)

    /** A page (as Any, for Java callers) answers [result] and closes. */
    fun handleAction(page: Any, result: Any?) = close(page as Fragment, result)

    /** Closes the page of [route], when one is open. */
    fun popRoute(route: String) {
        findRoute(route)?.let { close(it) }
    }

    /** Sends back to the current page; false when there is none to take it. */
    fun onBackPressed(): Boolean = when (val page = current) {
        null -> false
        is BaseFragment2 -> true.also { page.onBackPressed() }
        is DialogFragment -> false
        else -> true.also { close(page) }
    }

    // ---- what is open ----

    /** The dialog on top, else the page in the container. */
    @get:JvmName("currentPage")
    val current: Fragment?
        get() {
            val fm = activity?.supportFragmentManager ?: return null
            return fm.fragments.lastOrNull { it is DialogFragment && it.showsDialog && it.isAdded && !it.isRemoving }
                ?: fm.findFragmentById(containerId)
        }

    fun getCurrent(): Fragment? = current

    fun isCurrent(route: String): Boolean = current?.let { RouteUtils.routeName(it) } == route

    /** The open page of [route], on screen or under other pages. */
    fun findRoute(route: String): Fragment? {
        val fm = activity?.supportFragmentManager ?: return null
        // Pages under the top one are on the back stack, out of the added fragments.
        val stacked = (0 until fm.backStackEntryCount).mapNotNull { fm.getBackStackEntryAt(it).name?.let(fm::findFragmentByTag) }
        return (fm.fragments.filter { !it.isRemoving } + stacked).firstOrNull { RouteUtils.routeName(it) == route }
    }

    fun hasRoute(route: String): Boolean = findRoute(route) != null

    fun contains(route: String): Boolean = hasRoute(route)

    /** Reads a deep link's text [params] as the types [route] declares (text when undeclared). */
    fun buildArgs(route: String, params: Map<String, String>): Map<String, Any?> {
        val types = RouterHub.get().find(route)?.argTypes().orEmpty()
        return params.mapValues { (key, value) ->
            when (types[key]) {
                null, String::class.java -> value
                Int::class.javaObjectType, Int::class.javaPrimitiveType -> value.toIntOrNull()
                Long::class.javaObjectType, Long::class.javaPrimitiveType -> value.toLongOrNull()
                Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> value.toBoolean()
                Double::class.javaObjectType, Double::class.javaPrimitiveType -> value.toDoubleOrNull()
                Float::class.javaObjectType, Float::class.javaPrimitiveType -> value.toFloatOrNull()
                else -> Gson().fromJson(value, types[key])
            }
        }
    }

    // ---- inside ----

    private fun findFactory(name: String): ScreenFactory<*> =
        RouterHub.get().find(name) ?: throw IllegalArgumentException("no route config for [$name]")

    @Suppress("UNCHECKED_CAST")
    private fun childScreens(parent: ScreenFactory<*>, names: List<String>): List<Screen<*>> {
        var factory: ScreenFactory<*>? = parent
        return names.map { name ->
            factory = factory?.child(name)
            factory?.let { FragmentScreen(name, it as ScreenFactory<Fragment>, null, null) } ?: NamedScreen<Fragment>(name)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun show(
        name: String, factory: ScreenFactory<*>, args: Bundle?, transition: TransitionType?, children: List<Screen<*>>
    ): Fragment {
        val fm = fm
        val cls = factory.fragmentClass()
        val screen: Screen<Fragment> =
            if (DialogFragment::class.java.isAssignableFrom(cls)) DialogScreen(name, factory as ScreenFactory<Fragment>, args, transition)
            else FragmentScreen(name, factory as ScreenFactory<Fragment>, args, transition)
        if (factory.isSingleton()) reuse(fm, cls)?.let { page ->
            screen.arguments()?.let { page.mergeFragmentArgs(it) }
            deliverChildren(page, children)
            return page
        }
        val page = fm.fragmentFactory.instantiate(cls.classLoader ?: javaClass.classLoader!!, cls.name)
        screen.arguments()?.let { page.mergeFragmentArgs(it) }
        screen.setTag(tags.tagOf(page))
        RouteUtils.setTag(page, name)
        if (children.isNotEmpty()) pendingChildren[screen.tag()] = children
        commit(fm) {
            val transaction = fm.beginTransaction()
            if (page is DialogFragment) {
                RouteUtils.showDialog(transaction, page, screen.tag(), screen.transition)
            } else {
                RouteUtils.showFragment(
                    transaction, fm, containerId, screen.factory().inStack(), page, screen.tag(),
                    screen.transition ?: screen.factory().defaultTransition()
                )
                transaction.commit()
            }
        }
        return page
    }

    /** The open page of [cls], brought back to the top. */
    private fun reuse(fm: FragmentManager, cls: Class<*>): Fragment? {
        fm.fragments.lastOrNull { cls.isInstance(it) && !it.isRemoving }?.let { return it }
        for (i in fm.backStackEntryCount - 1 downTo 0) {
            val entry = fm.getBackStackEntryAt(i)
            val page = entry.name?.let(fm::findFragmentByTag) ?: continue
            if (cls.isInstance(page)) {
                if (i < fm.backStackEntryCount - 1) fm.popBackStack(fm.getBackStackEntryAt(i + 1).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                return page
            }
        }
        return null
    }

    private fun deliverChildren(page: Fragment, children: List<Screen<*>>) {
        if (children.isEmpty() || page !is PageLifecycleListener) return
        if (page.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) page.navigateTo(children)
        else pendingChildren[tags.tagOf(page)] = children
    }

    /** Takes every page and dialog away. */
    private fun clearStack() {
        val fm = fm
        commit(fm) {
            fm.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
            if (fm.backStackEntryCount > 0) fm.popBackStack(fm.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /** Runs [action] now, or once the activity is resumed when its state is already saved. */
    private fun commit(fm: FragmentManager, action: () -> Unit) {
        val activity = activity
        if (!fm.isStateSaved || activity == null) {
            if (Looper.myLooper() == Looper.getMainLooper() || activity == null) action() else activity.runOnUiThread(action)
            return
        }
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                action()
            }
        })
    }

    private fun deliver(tag: String, result: Any?) {
        pendingChildren.remove(tag)
        handlers.remove(tag)?.invoke(result)
    }

    /** The route and arguments of [url]: its query read as arguments, http(s) as "web". */
    private fun resolveUrl(url: String, args: Map<String, *>?): Pair<String, Map<String, Any?>> {
        val given = args.orEmpty()
        if (url.startsWith("http://") || url.startsWith("https://")) return "web" to (mapOf("url" to url) + given)
        val query = url.substringAfter('?', "")
        if (query.isEmpty()) return url.substringBefore('?') to given
        val path = url.substringBefore('?')
        val last = path.trim('/').substringAfterLast('/').substringBefore('@')
        return path to (buildArgs(last, parseQuery(query)) + given)
    }

    companion object {
        /** "a=1&b=x%20y" as a map of its decoded values. */
        @JvmStatic
        fun parseQuery(query: String): Map<String, String> = query.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

        /** The arguments of a page: [args], what [builder] adds, and [arg] under "arg" (a [PageArgs] its own). */
        @JvmStatic
        fun toBundle(args: Map<String, *>?, arg: Any?, builder: ArgsBuilder?): Bundle {
            val all = LinkedHashMap<String, Any?>()
            args?.forEach { (key, value) -> all[key] = value }
            builder?.invoke(all)
            if (arg is PageArgs) all.putAll(arg.toArgs()) else if (arg != null) all["arg"] = arg
            return bundleOf(*all.toList().toTypedArray())
        }
    }

    /** An [arg] that names the page's arguments itself (as "party", "message_id"), put in as they are. */
    interface PageArgs {
        fun toArgs(): Map<String, Any?>
    }
}
