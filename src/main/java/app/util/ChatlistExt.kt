package app.util

/** Adds to [list] the [items] whose [key] it doesn't hold yet; true when any was added. */
fun <T, K> addAllDistinctBy(list: MutableList<T>, items: Iterable<T>, key: T.() -> K): Boolean =
    AppUtils.addAllDistinctBy(list, items) { it.key() }

/** Opens the session of [chat] (route session2). */
fun sendChatMessage(router: app.router.Router2, chat: pub.fury.im.domain.entity.EChat) = AppUtils.openChatOrSession(router, chat)

fun android.content.Context?.showToast(text: CharSequence?): Unit = showToast(text?.toString(), false)
