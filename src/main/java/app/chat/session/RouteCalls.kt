@file:JvmName("ChatUtilsKt")
@file:JvmMultifileClass

package app.chat.session

import androidx.fragment.app.Fragment
import app.base.ui.navigation.TransitionType
import app.router.ArgsBuilder
import app.router.ResultHandler
import app.router.Router2

// Router2 calls in the forms their callers use: with the router as the first argument, with a
// typed result, and (for Java) with the default mask of Kotlin's default arguments, whose masked
// arguments come as null.

fun openRoute(router: Router2, route: String, args: Map<String, *>? = null): Fragment? = router.openRoute(route, args)

fun openUrl(router: Router2, url: String, args: Map<String, *>? = null): Fragment? = router.openUrl(url, args)

fun openRouteWithDefaults(
    router: Router2, route: String, args: Map<String, *>? = null, builder: ArgsBuilder? = null, transition: TransitionType? = null
): Fragment? = router.openRoute(route, args, builder, transition)

fun openUrlWithDefaults(
    context: Router2, urlKey: String, args: Map<String, *>? = null, builder: ArgsBuilder? = null, transition: TransitionType? = null
): Fragment? = context.openUrl(urlKey, args, builder, transition)

@JvmName("openWithHandlerOf")
fun openWithHandlerDefaults(
    router: Router2, source: String, args: Map<String, *>? = null, builder: ArgsBuilder? = null,
    transition: TransitionType? = null, onResult: ResultHandler? = null
): Fragment? = router.openWithHandler(source, args, builder, transition, onResult)

/** Opens [route]; [handler] gets its result as [R]. */
@Suppress("UNCHECKED_CAST")
fun <R> Router2.openWithHandler(
    route: String, args: Map<String, *>? = null, builder: ArgsBuilder? = null, transition: TransitionType? = null,
    handler: (R?) -> Unit
): Fragment? = openWithHandler(route, args, builder, transition) { handler(it as R?) }

fun openClass(router: Router2, cls: Class<out Fragment>): Fragment = router.openClass(cls)

suspend fun request(router: Router2, route: String, args: Map<String, *>? = null): Any? = router.request(route, args)

/** Opens [route] and waits for its result as [R]. */
@Suppress("UNCHECKED_CAST")
suspend fun <R> Router2.requestWithDefaults(
    route: String, args: Map<String, *>? = null, arg: Any? = null, transition: TransitionType? = null,
    builder: ArgsBuilder? = null
): R? = request(route, args, arg, transition, builder) as R?

/** Opens [route] with the argument [arg] makes, and waits for its result as [R]. */
@Suppress("UNCHECKED_CAST")
suspend fun <A, R> Router2.requestWithDefaults(route: String, arg: (() -> A)? = null): R? =
    request(route, arg = arg?.invoke()) as R?

/** "a=1&b=2" as a map of its decoded values. */
fun String.parseQueryParams(): Map<String, String> = Router2.parseQuery(this)

@JvmName("parseQueryParamsOf")
fun parseQueryParams(query: String): Map<String, String> = Router2.parseQuery(query)

// Java forms with the default mask.

fun openRouteWithDefaults(
    router: Router2, route: String, args: Map<String, *>?, builder: ArgsBuilder?, transition: TransitionType?, mask: Int, marker: Any?
): Fragment? = router.openRoute(route, args, builder, transition)

fun openUrlWithDefaults(
    router: Router2, url: String, args: Map<String, *>?, builder: ArgsBuilder?, transition: TransitionType?, mask: Int, marker: Any?
): Fragment? = router.openUrl(url, args, builder, transition)

fun navigate(
    router: Router2, url: String, args: Map<String, *>?, builder: ArgsBuilder?, transition: TransitionType?, mask: Int, marker: Any?
): Fragment? = router.openUrl(url, args, builder, transition)

fun openWithHandler(
    router: Router2, route: String, args: Map<String, *>?, builder: ArgsBuilder?, transition: TransitionType?,
    handler: ResultHandler?, mask: Int, marker: Any?
): Fragment? = router.openWithHandler(route, args, builder, transition, handler)

fun openWithHandlerDefaults(
    router: Router2, route: String, args: Map<String, *>?, builder: ArgsBuilder?, transition: TransitionType?,
    handler: ResultHandler?, mask: Int, marker: Any?
): Fragment? = router.openWithHandler(route, args, builder, transition, handler)

fun open(
    router: Router2, route: String, args: Map<String, *>?, builder: ArgsBuilder?, transition: TransitionType?,
    handler: ResultHandler?, mask: Int, marker: Any?
): Fragment? = router.openWithHandler(route, args, builder, transition, handler)

fun showFragmentWithDefaults(router: Router2, fragment: Fragment, result: Any?, mask: Int, marker: Any?) =
    router.close(fragment, result)
