/*
 * Sends the chosen teenager-mode password in a form POST with the session id. fetchWithRetry
 * supplies the sid for the call it is handed, and its ApiResult is returned unchanged.
 */
package app.home

import app.chat.session.fetchWithRetry
import app.net.ApiClient
import app.net.ApiResponse
import app.net.ApiResult
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The teenager-mode password call. */
interface TeenagerModeApi {
    /**
     * Because the request is form-encoded, both values go in the request body as fields.
     */
    @FormUrlEncoded
    @POST("user/titan/teenager_password")
    fun submitPassword(@Field("sid") sid: String, @Field("password") password: String): Call<ApiResponse<Any>>
}

/** Sends the teenager-mode [password] chosen by the user. */
suspend fun SubmitTeenagerPasswordBlock(password: String): ApiResult<Any> =
    fetchWithRetry { sid -> ApiClient.create(TeenagerModeApi::class.java).submitPassword(sid, password) }
