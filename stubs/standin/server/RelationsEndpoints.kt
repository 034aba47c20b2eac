// Stand-in for the app's API server (an outside host): the relations lists of the chat tab's friends page.
package standin.server

object RelationsEndpoints {
    fun install(s: StandinServer) = with(s) {
        // guessed: app.api.ApiService.loadUsers; friends are the users who like the signed-in user and whom the user likes
        route("sns/titan/friend_list") { c ->
            val me = c.user
            paged(c, c.store.likedBy(me.uid).filter { c.store.likes(it.uid, me.uid) }.map { Endpoints.card(it, me, c.store) }, "users")
        }
    }

    private fun paged(c: Call, items: List<Any?>, vararg keys: String): Map<String, Any?> {
        val limit = c.int("limit").takeIf { it > 0 } ?: 20
        val from = (c.page - 1) * limit
        val slice = items.drop(from).take(limit)
        val last = from + slice.size >= items.size
        // next_page is the page served, as the friends list reads it (it asks for next_page + 1)
        val out = linkedMapOf<String, Any?>("list" to slice, "next_page" to c.page, "is_end" to last)
        keys.forEach { out[it] = slice }
        return out
    }
}
