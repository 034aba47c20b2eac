package app.data

import app.net.ApiClient
import app.net.ApiResponse
import kotlinx.coroutines.delay
import pub.fury.im.features.user.CityUserInfoPageResp
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The destiny grid's users: recommended users near the given location, page by page (from 1). */
object DestinyRepository {

    interface Api {
        @FormUrlEncoded
        @POST("sns/titan/recommend")
        fun fetchUsers(
            @Field("sid") sid: String,
            @Field("page") page: Int,
            @Field("latitude") latitude: String,
            @Field("longitude") longitude: String,
        ): Call<ApiResponse<CityUserInfoPageResp>>
    }

    private var api: Api? = null

    /** The service, once the client has a base URL (waits for it). */
    suspend fun getApi(): Api {
        api?.let { return it }
        while (!ApiClient.isReady()) delay(50)
        return ApiClient.create(Api::class.java).also { api = it }
    }
}
