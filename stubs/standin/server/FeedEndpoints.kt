package standin.server

/**
 * Server stand-in, the feeds part: the likes on the signed-in user's own feeds (newest feed first,
 * its latest liker first) and publishing a feed.
 */
object FeedEndpoints {

    fun install(s: StandinServer) = with(s) {
        // guessed: FeedThumbUpViewModel.fetchThumbUps; FeedsThumbUpModel rows
        route("sns/feed/like_list") { c ->
            val me = c.user
            val rows = c.store.feeds.filter { it.uid == me.uid }.asReversed().flatMap { f ->
                f.likes.reversed().mapNotNull { uid -> c.store.user(uid) }.map { liker ->
                    mapOf("sn" to "${f.id}-${liker.uid}", "feed_id" to f.id, "user_info" to Endpoints.card(liker, me, c.store),
                        "time" to f.time / 1000, "feed_info" to Endpoints.feed(f, me, c.store))
                }
            }
            Endpoints.paged(c, rows)
        }
        // guessed: DiscoverService.publish; photos are the uploaded urls, comma-separated; video an uploaded url
        route("sns/feed/publish") { c ->
            val photos = c.str("photos").split(",").filter { it.isNotBlank() }
            val video = c.str("video")
            if (c.str("content").isBlank() && photos.isEmpty() && video.isBlank()) throw ApiError(ApiError.BAD_PARAM, "内容不能为空")
            val feed = c.store.addFeed(c.user.uid, c.str("content"), photos)
            if (video.isNotBlank()) feed.videos += video
            feed.latitude = c.str("latitude")
            feed.longitude = c.str("longitude")
            mapOf("id" to feed.id)
        }
    }
}
