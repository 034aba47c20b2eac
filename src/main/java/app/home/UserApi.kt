package app.home

import app.net.ApiClient
import app.net.ApiResponse
import pub.fury.im.features.user.CityUserInfoPageResp
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The users of the voice make-friend grid: users of the same city, page by page. */
interface UserApi {

    @FormUrlEncoded
    @POST("sns/titan/city")
    fun getCityUserInfoPage(
        @Field("sid") sid: String?,
        @Field("page") page: Int,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String
    ): Call<ApiResponse<CityUserInfoPageResp>>

    companion object {
        fun get(): UserApi = ApiClient.create(UserApi::class.java)
    }
}
