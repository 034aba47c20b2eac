/*
 * Declares the form-encoded POST that fetches one page of online notices, plus a lazily created
 * shared instance of the service.
 */
package app.rallalia

import app.net.ApiResponse as Resource
import app.net.ApiClient as ServiceLocator
import app.util.delay
import com.talnomex.android.features.session.rallaLia.UserRallaLiaListResp
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserRallaLiaApi {
    companion object {
        lateinit var api: UserRallaLiaApi
        suspend fun getApi(): UserRallaLiaApi {
            if (::api.isInitialized) return api
            // Wait until the network client is ready, then create the service once
            ServiceLocator.instance.apply {
                // Polls every 50 ms with no upper limit. Once the client is ready, the caller
                // creates the service and caches it in api.
                while (!isReady()) delay(50)
                return client().create(UserRallaLiaApi::class.java).also { api = it }
            }
        }
    }

    @FormUrlEncoded
    @POST("sns/titan/online_notice")
    fun fetchOnlineNotices(
        @Field("sid")
        sessionId: String,
        @Field("page")
        page: Int
    ): Call<Resource<UserRallaLiaListResp>>

}
