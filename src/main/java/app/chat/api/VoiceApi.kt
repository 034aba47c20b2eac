package app.chat.api

import app.net.ApiClient
import app.net.ApiResponse
import pub.fury.im.features.user.VoiceSloganDemoResp
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The voice signature: a sample text to read out, and the recorded signature sent for review. */
interface VoiceApi {

    /** A sample slogan to read; [sid] is the session's sid. */
    @FormUrlEncoded
    @POST("profile/titan/voice_slogan_demo")
    fun sloganDemo(@Field("sid") sid: String): Call<ApiResponse<VoiceSloganDemoResp>>

    /** Sends the uploaded recording at [voiceUrl] ([duration] seconds) for review. */
    @FormUrlEncoded
    @POST("profile/titan/voice_slogan")
    fun submitVoiceSign(
        @Field("sid") sid: String,
        @Field("voice_url") voiceUrl: String,
        @Field("duration") duration: Int
    ): Call<ApiResponse<VoiceSloganDemoResp>>

    companion object {
        val instance: Companion get() = this

        fun obtain(): VoiceApi = ApiClient.create(VoiceApi::class.java)

        fun resolveApi(): VoiceApi = obtain()
    }
}
