/*
 * Posts the sid as a form field to the check-in detail endpoint and returns the pending Retrofit
 * call for its response.
 */
package im.sdk.core.api.checkin

import app.net.ApiClient
import app.net.ApiResponse
import pub.fury.im.features.playground.CheckInDetailResp
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SignInService {

    @FormUrlEncoded
    @POST("checkin/titan/detail")
    fun getCheckInDetail(@Field("sid") sid: String): Call<ApiResponse<CheckInDetailResp>>

    companion object {
        fun get(): SignInService = ApiClient.create(SignInService::class.java)
    }
}
