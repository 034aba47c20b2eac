/*
 * Retrofit declaration of the profit info request: a form-encoded POST that carries only the
 * session id, with the companion's get building the service through ApiClient.
 */
package app.profile.ui.service

import app.net.ApiClient
import app.net.ApiResponse
import com.talnomex.android.features.me.profit.ProfitInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ProfitService {

    @FormUrlEncoded
    @POST("profit/titan/info")
    fun getProfitInfo(@Field("sid") sid: String): Call<ApiResponse<ProfitInfo>>

    companion object {
        fun get(): ProfitService = ApiClient.create(ProfitService::class.java)
    }
}
