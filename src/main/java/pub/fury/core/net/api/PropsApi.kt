/*
 * A Retrofit interface that posts the session id as a form field to fetch the user's props. The
 * companion builds one proxy through ApiClient on the first getApi call.
 */
package pub.fury.core.net.api

import app.net.ApiClient
import app.net.ApiResponse
import pub.fury.im.features.user.PropsResp
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The signed-in user's props alone, without the whole profile. */
interface PropsApi {
    @FormUrlEncoded
    @POST("profile/titan/props")
    fun fetchProps(@Field("sid") sid: String): Call<ApiResponse<PropsResp>>

    companion object {
        // by lazy is synchronized by default, so concurrent first calls still build only one
        // proxy.
        private val instance: PropsApi by lazy { ApiClient.create(PropsApi::class.java) }

        fun getApi(): PropsApi = instance
    }
}
