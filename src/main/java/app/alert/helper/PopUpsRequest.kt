package app.alert.helper

import app.login.LoginManager
import app.net.ApiClient
import app.net.ApiResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The pop-up calls: the list waiting for this user, and marking ids as shown. */
interface PopUpsApi {
    @FormUrlEncoded
    @POST("other/titan/popups")
    fun popUps(@Field("sid") sid: String): Call<ApiResponse<PopUpsResp>>

    @FormUrlEncoded
    @POST("other/titan/popups_displayed")
    fun setDisplayed(@Field("sid") sid: String, @Field("ids") ids: String): Call<ApiResponse<Any>>

    companion object {
        fun get(): PopUpsApi = ApiClient.create(PopUpsApi::class.java)
    }
}

/** Asks for the pop-ups waiting for the signed-in user. */
class PopUpsRequest {
    fun request(): Call<ApiResponse<PopUpsResp>> = PopUpsApi.get().popUps(LoginManager.getSid().orEmpty())
}
