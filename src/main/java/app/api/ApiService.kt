package app.api

import app.net.ApiClient
import app.net.ApiResponse
import com.talnomex.android.features.me.PackageDetailResp
import pub.fury.im.features.user.CityUserInfoPageResp
import pub.fury.im.features.user.UserInfoPageResp
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Relation lists and the daily check-in. */
interface ApiService {

    /** One page (from 1) of the users who like the signed-in user. */
    @FormUrlEncoded
    @POST("sns/titan/like_list")
    fun whoLikeMe(@Field("sid") sid: String, @Field("page") page: Int): Call<ApiResponse<UserInfoPageResp>>

    /** One page (from 1) of the signed-in user's friends (users who like each other). */
    @FormUrlEncoded
    @POST("sns/titan/friend_list")
    fun loadUsers(@Field("sid") sid: String, @Field("page") page: Int): Call<ApiResponse<UserInfoPageResp>>

    /** Checks the signed-in user in for today. */
    @FormUrlEncoded
    @POST("profile/titan/check_in")
    fun checkIn(@Field("sid") sid: String): Call<ApiResponse<Any>>

    /** One page (from 1) of the users near [latitude], [longitude] in the signed-in user's city. */
    @FormUrlEncoded
    @POST("sns/titan/city")
    fun getCityUserPage(
        @Field("sid") sid: String?,
        @Field("page") page: Int,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String,
    ): Call<ApiResponse<CityUserInfoPageResp>>

    /** The signed-in user's packages (gifts and props held). */
    @FormUrlEncoded
    @POST("profile/titan/package_detail")
    fun getPackageDetail(@Field("sid") sid: String): Call<ApiResponse<PackageDetailResp>>

    companion object {
        fun get(): ApiService = ApiClient.create(ApiService::class.java)

        fun getApi(): ApiService = get()

        fun getInstance(): ApiService = get()

        fun obtain(): ApiService = get()
    }
}
