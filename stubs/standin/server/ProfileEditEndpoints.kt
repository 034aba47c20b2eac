package standin.server

/**
 * Server stand-in, the profile edit page's part: the hobby catalogue and each user's choice from
 * it, and the own feed delete. User.hobbies holds the choice as the app saves it, "sn:item|item;sn:item".
 */
object ProfileEditEndpoints {

    /** The offered hobby rows (sn, title, items). */
    private val catalogue = listOf(
        Triple("sport", "运动", listOf("跑步", "游泳", "篮球", "瑜伽")),
        Triple("music", "音乐", listOf("流行", "摇滚", "古典")),
        Triple("food", "美食", listOf("火锅", "烧烤", "甜点")),
    )

    /** The hobby rows (Hobby) with [u]'s choice in each. */
    fun hobbies(u: User): List<Map<String, Any?>> {
        val chosen = u.hobbies.split(";").mapNotNull { row ->
            row.split(":", limit = 2).takeIf { it.size == 2 }?.let { (sn, items) -> sn to items.split("|").filter { it.isNotBlank() } }
        }.toMap()
        return catalogue.map { (sn, title, items) ->
            mapOf("id" to sn, "text" to title, "icon" to "", "sub" to items.map { mapOf("id" to "$sn-$it", "text" to it) },
                "selected_list" to chosen[sn].orEmpty().filter { it in items })
        }
    }


    fun install(s: StandinServer) = with(s) {
        // guessed: DiscoverService.delete; only the author's own feed goes
        route("sns/feed/delete") { c ->
            val feed = c.store.feeds.firstOrNull { it.id == c.long("feed_id") && it.uid == c.user.uid }
                ?: throw ApiError(ApiError.NOT_FOUND, "动态不存在")
            c.store.feeds -= feed
            emptyMap<String, Any?>()
        }
    }
}
