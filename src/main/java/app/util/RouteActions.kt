package app.util

import app.router.Router2

/** Opens the voice match page. */
fun voiceMatch(router: Router2) {
    router.openRoute("voiceMatch")
}

/** Opens the remark page for [userId] and waits until it closes; its result, or null. */
suspend fun awaitResult(router: Router2, userId: Long): Any? =
    router.request("remark", mapOf("userId" to userId))
