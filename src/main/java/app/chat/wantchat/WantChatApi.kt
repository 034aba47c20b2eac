/*
 * Declares two form-encoded POST endpoints, keyed by sid, that read and write the quick greeting.
 * The companion builds the Retrofit implementation once and caches it.
 */
package app.chat.wantchat

import app.util.delay
import app.net.ApiClient
import app.net.ApiResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WantChatApi {
    @FormUrlEncoded
    @POST("profile/quick_sayhi/set")
    fun setQuickSayHi(
            @Field("sid") sid: String,
            @Field("content") content: String
    ): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("profile/quick_sayhi/get")
    fun getQuickSayHi(
            @Field("sid") sid: String
    ): Call<ApiResponse<QuickSayHi>>

    companion object {
        private var api: WantChatApi? = null
        suspend fun get(): WantChatApi = api ?: run {
            // The first call polls every 50 ms until the default client is ready, and later calls
            // return the cached instance.
            while (!ApiClient.defaultClient.isReady()) delay(50)
            ApiClient.defaultClient.retrofit().create(WantChatApi::class.java).also { api = it }
        }
    }
}
