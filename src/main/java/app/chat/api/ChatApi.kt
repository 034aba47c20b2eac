/*
 * Declares the Retrofit endpoints of the home page's activities. Each is a form-encoded POST that
 * sends the session sid and returns a Call for the caller to run. The companion's service() builds
 * the interface through ApiClient.
 */
package app.chat.api

import app.net.ApiClient
import app.net.ApiResponse
import pub.fury.im.features.playground.CheckInDetailResp
import pub.fury.im.features.playground.DashboardResp
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The home page's activities: the dashboard, the daily check-in, the phone-bill recharge and the say-hi to recommended users. */
interface ChatApi {

    @FormUrlEncoded
    @POST("playground/titan/dashboard")
    fun dashboard(@Field("sid") sid: String): Call<ApiResponse<DashboardResp>>

    @FormUrlEncoded
    @POST("profile/titan/check_in_detail")
    fun checkInDetail(@Field("sid") sid: String): Call<ApiResponse<CheckInDetailResp>>

    /**
     * Unlike checkInDetail, this payload is untyped (Any); the two recharge calls below work the
     * same way.
     */
    @FormUrlEncoded
    @POST("profile/titan/check_in")
    fun autoCheckIn(@Field("sid") sid: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("pay/titan/phone_recharge")
    fun phoneRecharge(@Field("sid") sid: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("pay/titan/phone_recharge_sign")
    fun phoneRechargeSign(@Field("sid") sid: String): Call<ApiResponse<Any>>

    /** Says hi to each of [userIds] (comma-separated). */
    @FormUrlEncoded
    @POST("sns/titan/girl_multi_sayhi")
    fun multiSayHi(@Field("sid") sid: String, @Field("user_ids") userIds: String): Call<ApiResponse<Any>>

    companion object {
        // Returns the companion itself, so ChatApi.instance.service() and ChatApi.service() are
        // the same call.
        val instance: Companion get() = this

        fun service(): ChatApi = ApiClient.create(ChatApi::class.java)
    }
}
