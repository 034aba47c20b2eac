package app.gallery.edit

import app.net.ApiClient
import app.net.ApiResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The own album: an uploaded photo's [url] joins it. */
interface AlbumApi {
    @FormUrlEncoded
    @POST("profile/titan/add_album_photo") // guessed: named after the call
    fun addAlbumPhoto(@Field("sid") sid: String, @Field("url") url: String): Call<ApiResponse<Any>>

    companion object {
        fun get(): AlbumApi = ApiClient.create(AlbumApi::class.java)
    }
}
