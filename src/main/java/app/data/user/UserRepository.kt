package app.data.user

import app.net.ApiClient
import app.net.ApiResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The user's account offers on the server. */
interface UserRepository {

    /** Claims the free trial VIP; the server answers 60047 once it was claimed. */
    @FormUrlEncoded
    @POST("vip/titan/open_trial")
    fun openTrialVip(@Field("sid") sid: String): Call<ApiResponse<Any>>

    companion object {
        fun get(): UserRepository = ApiClient.create(UserRepository::class.java)
    }
}
