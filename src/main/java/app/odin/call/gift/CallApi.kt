package app.odin.call.gift

import app.net.ApiClient
import app.net.ApiResponse
import app.util.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CallApi {
    /**
     * The sid is the value that fetchWithRetry passes to its block.
     */
    @FormUrlEncoded
    @POST("chat/feedback/config")
    fun fetchFeedbackConfig(
        @Field("sid") sid: String,
        @Field("chat_id") chatId: Long,
        @Field("message_id") messageId: Long
    ): Call<ApiResponse<CallFeedbackConfig>>

    @FormUrlEncoded
    @POST("chat/feedback/submit")
    fun submitFeedback(
        @Field("sid") sid: String,
        @Field("chat_id") chatId: Long,
        @Field("message_id") messageId: Long,
        @Field("tags") tags: String,
        @Field("comment") comment: String
    ): Call<ApiResponse<Any>>

    /** Prices a call to [userId] and says whether the caller's coins cover it (guessed path: named after the call). */
    @FormUrlEncoded
    @POST("chat/call/start")
    fun startCall(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long,
        @Field("is_video") isVideo: Int
    ): Call<ApiResponse<CallStartResp>>

    /** The call in [roomId] ended after [duration] seconds of talk; the server keeps it and charges it (guessed path). */
    @FormUrlEncoded
    @POST("chat/call/end")
    fun endCall(
        @Field("sid") sid: String,
        @Field("room_id") roomId: Long,
        @Field("duration") duration: Long
    ): Call<ApiResponse<Any>>

    companion object {
        lateinit var api : CallApi
        // Returns the cached service once it exists. Otherwise it checks ApiClient every 50 ms and
        // builds the Retrofit service only after it reports ready.
        suspend fun get():CallApi{
            if(::api.isInitialized) return api
            val clientFactory = ApiClient
            // poll until the client is ready before creating the service
            while (!clientFactory.isReady()){
             delay(50)
            }
            api = clientFactory.retrofit().create(CallApi::class.java)
            return api
        }
    }
}
