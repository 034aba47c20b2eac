package app.auth.realname

import app.net.ApiClient
import app.net.ApiResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Real-name verification: name and ID number checked at once, or ID-card photos for a manual review (paths guessed). */
interface RealNameApi {
    @FormUrlEncoded
    @POST("profile/titan/real_name_auth")
    fun realNameAuth(@Field("sid") sid: String, @Field("real_name") name: String, @Field("id_card_no") idCardNo: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("profile/titan/manual_real_name_auth")
    fun manualRealNameAuth(@Field("sid") sid: String, @Field("front_url") frontUrl: String, @Field("back_url") backUrl: String): Call<ApiResponse<Any>>

    companion object {
        fun get(): RealNameApi = ApiClient.create(RealNameApi::class.java)
    }
}
