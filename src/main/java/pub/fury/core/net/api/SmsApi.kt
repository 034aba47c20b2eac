package pub.fury.core.net.api

import app.net.ApiClient
import app.net.ApiResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Sends the SMS code a phone login (purpose "login") or a phone binding ("bind") asks for. */
interface SmsApi {
    @FormUrlEncoded
    @POST("user/titan/sms_code")
    fun sendSmsCode(
        @Field("phone") phone: String,
        @Field("type") purpose: String,
        @Field("country_code") countryCode: Int
    ): Call<ApiResponse<Any>>

    companion object {
        private val instance: SmsApi by lazy { ApiClient.create(SmsApi::class.java) }

        fun getApi(): SmsApi = instance
    }
}
