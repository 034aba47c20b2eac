/*
 * Declares a Retrofit service posting a session id and page number as form fields to fetch
 * notices, and keeps one lazily created shared instance.
 */
package app.notice

import app.util.AppUtils
import com.talnomex.android.features.session.notice.NoticeListResp
import app.net.ApiClient as ApiHolder
import app.net.ApiResponse as BaseResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NoticeApi {
    @FormUrlEncoded
    @POST("profile/titan/notice")
    fun fetchNotices(
        @Field("sid") sid: String,
        @Field("page") page: Int
    ): Call<BaseResponse<NoticeListResp>>

    companion object {
        lateinit var api: NoticeApi
        // Polls in 50 ms steps until the API holder is ready, then creates and caches the service;
        // later calls reuse it.
        suspend fun getApi(): NoticeApi {
            return if (!::api.isInitialized) {
                // Wait until the API holder is ready before creating the service.
                while (!ApiHolder.DEFAULT.isReady()) {
                    AppUtils.delay(50)
                }
                api = ApiHolder.DEFAULT.provider().create(NoticeApi::class.java)
                api
            } else {
                api
            }
        }
    }
}
