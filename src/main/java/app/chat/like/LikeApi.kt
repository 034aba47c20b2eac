package app.chat.like

import app.net.ApiClient
import app.net.ApiResponse
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Likes and unlikes of another user. */
interface LikeApi {

    @FormUrlEncoded
    @POST("sns/titan/like")
    fun like(@Field("sid") sid: String, @Field("user_id") userId: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("sns/titan/unlike")
    fun unlike(@Field("sid") sid: String, @Field("user_id") userId: Long): Call<ApiResponse<Any>>

    companion object {
        private var api: LikeApi? = null

        /** The service, once the client has a base URL (waits for it). */
        suspend fun getApi(): LikeApi {
            api?.let { return it }
            while (!ApiClient.isReady()) delay(50)
            return ApiClient.create(LikeApi::class.java).also { api = it }
        }
    }
}
