// Stand-in for the app's API server (an outside host): the own album's added photos and the "I like" list.
package standin.server

object AlbumLikeEndpoints {
    fun install(s: StandinServer) = with(s) {
        // guessed: app.gallery.edit.AlbumApi.addAlbumPhoto; an uploaded photo joins the album, nine at most
        route("profile/titan/add_album_photo") { c ->
            val url = c.need("url")
            if (url !in c.store.uploads) throw ApiError(ApiError.NOT_FOUND, "图片不存在")
            if (c.user.photos.size >= 9) throw ApiError(ApiError.REFUSED, "相册最多9张照片")
            c.user.photos += url
            emptyMap<String, Any?>()
        }
        // guessed: app.relationship.ILikeApi.iLikeList; the users the signed-in user likes, latest first
        route("sns/titan/i_like_list") { c ->
            val me = c.user
            val liked = c.store.likedBy(me.uid)
            val limit = c.int("limit").takeIf { it > 0 } ?: 20
            val slice = liked.drop((c.page - 1) * limit).take(limit).map { Endpoints.card(it, me, c.store) }
            val last = (c.page - 1) * limit + slice.size >= liked.size
            mapOf("list" to slice, "next_page" to c.page, "is_end" to last) // the page served, as the list reads it
        }
    }
}
