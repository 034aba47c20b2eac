/*
 * Declares the layout-config form POST, which sends only the session id, and keeps one lazily
 * created Retrofit implementation of it.
 */
package app.layout

import app.net.ApiClient
import app.net.ApiResponse
import com.talnomex.android.core.LayoutConf
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The layout config call (home tabs, header items, menus, ads). */
interface ApiService {

    @FormUrlEncoded
    @POST("config/layout")
    fun layoutConf(@Field("sid") sid: String): Call<ApiResponse<LayoutConf>>

    companion object {
        @Volatile
        private var instance: ApiService? = null

        // The first call builds the implementation through ApiClient and stores it; later calls
        // return the stored one.
        fun getInstance(): ApiService =
            instance ?: ApiClient.create(ApiService::class.java).also { instance = it }
    }
}
