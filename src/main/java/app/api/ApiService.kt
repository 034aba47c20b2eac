package app.api

import app.net.ApiClient
import app.net.ApiResponse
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

    companion object {
        fun get(): ApiService = ApiClient.create(ApiService::class.java)

        fun getApi(): ApiService = get()

        fun getInstance(): ApiService = get()

        fun obtain(): ApiService = get()
    }
}
