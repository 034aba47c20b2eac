@file:JvmName("ChatUtilsKt")
@file:JvmMultifileClass

package app.chat.session

import androidx.fragment.app.Fragment
import app.router.ResultHandler
import app.router.Router2

/** Opens [requestUrl] on [viewModel] (the page's router) and waits for the page's result. */
suspend fun requestWithDefaults(viewModel: Router2, requestUrl: String): Any? = viewModel.request(requestUrl)

/** Opens [route] with [args]; [handler] gets the page's result. */
fun openWithHandler(router: Router2, route: String, args: Map<String, *>?, handler: ResultHandler): Fragment? =
    router.openWithHandler(route, args, handler = handler)
