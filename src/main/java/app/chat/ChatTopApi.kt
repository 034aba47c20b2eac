package app.chat

import app.util.AppUtils
import app.net.ApiClient as ApiHolder
import app.net.ApiResponse as BaseResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * A retrofit API used to set or cancel a chat's "stick to top" state.
 */
interface ChatTopApi {
    /**
     * Retrofit binding that sets the chat to be "stick to top".
     */
    @FormUrlEncoded
    @POST("chat/top/set")
    fun setTop(
        @Field("sid") sid: String,
        @Field("chat_id") chatId: Long
    ): Call<BaseResponse<Unit>>

    /**
     * Retrofit binding that cancels the chat from being "stick to top".
     */
    @FormUrlEncoded
    @POST("chat/top/cancel")
    fun cancelTop(
        @Field("sid") sid: String,
        @Field("chat_id") chatId: Long
    ): Call<BaseResponse<Unit>>

    /**
     * Static data provider of [ChatTopApi].
     */
    companion object {
        // Assigned by getApi; reading it before the first getApi call throws
        // UninitializedPropertyAccessException.
        lateinit var DEFAULT: ChatTopApi
        // Creates the service once, after polling ApiHolder.DEFAULT every 50 ms until it is ready,
        // then returns the cached instance on later calls.
        suspend fun get(): ChatTopApi = getApi()

        suspend fun getApi(): ChatTopApi {
            return if (!(::DEFAULT.isInitialized)) {
                // Wait until the API holder is ready before creating the service.
                while (!ApiHolder.DEFAULT.isReady()) {
                    AppUtils.delay(50)
                }
                DEFAULT = ApiHolder.DEFAULT.provider().create(ChatTopApi::class.java)
                DEFAULT
            } else {
                DEFAULT
            }
        }
    }
}
