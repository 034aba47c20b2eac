package app.main.common.data

import app.net.ApiClient
import app.net.ApiResponse
import com.talnomex.android.features.discover.FeedsResp
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The feed calls. [create] gives one bound to the current sid (the app's request helpers do not
 * pass one to feed lists).
 */
class DiscoverService private constructor(private val api: Api, private val sid: String) {

    /** One page (from 1) of feeds of [type]; [userId] > 0 asks for that user's feeds only. */
    fun fetchFeeds(type: String, page: Int, latitude: String, longitude: String, userId: Long = 0): Call<ApiResponse<FeedsResp>> =
        api.fetchFeeds(sid, type, page, latitude, longitude, userId)

    /** Likes ([thumbUp]) or unlikes a feed. */
    fun thumbUp(feedId: Long, thumbUp: Boolean): Call<ApiResponse<Any>> =
        if (thumbUp) api.like(sid, feedId) else api.unlike(sid, feedId)

    /** Deletes one of the user's own feeds. */
    fun delete(feedId: Long): Call<ApiResponse<Any>> = api.delete(sid, feedId)

    /** Publishes a feed of [content] and the uploaded [photos] (urls, comma-separated). */
    fun publish(content: String, photos: String, video: String = "", latitude: String = "", longitude: String = ""): Call<ApiResponse<Any>> =
        api.publish(sid, content, photos, video, latitude, longitude)

    interface Api {
        @FormUrlEncoded
        @POST("sns/feed/list")
        fun fetchFeeds(
            @Field("sid") sid: String,
            @Field("type") type: String,
            @Field("page") page: Int,
            @Field("latitude") latitude: String,
            @Field("longitude") longitude: String,
            @Field("user_id") userId: Long,
        ): Call<ApiResponse<FeedsResp>>

        @FormUrlEncoded
        @POST("sns/feed/like")
        fun like(@Field("sid") sid: String, @Field("feed_id") feedId: Long): Call<ApiResponse<Any>>

        @FormUrlEncoded
        @POST("sns/feed/unlike")
        fun unlike(@Field("sid") sid: String, @Field("feed_id") feedId: Long): Call<ApiResponse<Any>>

        @FormUrlEncoded
        @POST("sns/feed/delete")
        fun delete(@Field("sid") sid: String, @Field("feed_id") feedId: Long): Call<ApiResponse<Any>>

        @FormUrlEncoded
        @POST("sns/feed/publish")
        fun publish(
            @Field("sid") sid: String, @Field("content") content: String, @Field("photos") photos: String,
            @Field("video") video: String, @Field("latitude") latitude: String, @Field("longitude") longitude: String
        ): Call<ApiResponse<Any>>
    }

    companion object {
        fun create(sid: String = ApiClient.sid().orEmpty()): DiscoverService =
            DiscoverService(ApiClient.create(Api::class.java), sid)
    }
}
