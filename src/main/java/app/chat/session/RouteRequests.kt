@file:JvmName("ChatUtilsKt")
@file:JvmMultifileClass

package app.chat.session

import app.router.Router2

/** Opens [route] with the arguments [block] puts into its map (a mapper object), and waits for its result as [R]. */
@Suppress("UNCHECKED_CAST")
suspend fun <R> Router2.requestWithDefaults(route: String, block: (MutableMap<String, Any?>) -> Any?): R? =
    request(route, builder = { block(this) }) as R?
