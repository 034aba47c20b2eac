/*
 * Declares Retrofit form-encoded POST endpoints for phone, quick-phone and WeChat login plus a
 * settings lookup, and lazily builds one shared implementation of them. Callers go through getApi,
 * which suspends and polls every 50 ms until the shared network client reports ready. It then
 * creates the proxy and caches it in DEFAULT for later calls. Each endpoint returns an unexecuted
 * Call whose body is wrapped in ApiResponse.
 */
package app.login

import app.util.AppUtils
import com.talnomex.android.features.login.RegisterTopResp
import app.net.ApiResponse
import app.net.ApiClient as ServiceRegistry
import pub.fury.im.features.user.AuthResp
import pub.fury.im.features.user.LoginResp
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OdinLoginApi {
    @FormUrlEncoded
    @POST("user/titan/auth_phone_quick")
    fun authPhoneQuick(
        @Field("device_id") deviceId: String,
        @Field("token") token: String,
        @Field("sex") sex: Int,
        @Field("country_code") countryCode: String,
        @Field("user_id") userId: Long
    ): Call<ApiResponse<AuthResp>>

    @FormUrlEncoded
    @POST("settings/simple_list")
    fun getRegisterTop(@Field("name") name: String): Call<ApiResponse<RegisterTopResp>>

    @FormUrlEncoded
    @POST("user/titan/auth_phone")
    fun authPhone(
        @Field("device_id") deviceId: String,
        @Field("phone") phone: String,
        @Field("sms_code") code: String,
        @Field("country_code") countryCode: Int,
        @Field("sex") sex: Int,
        @Field("user_id") userId: Long,
        @Field("sid") sid: String
    ): Call<ApiResponse<LoginResp>>

    @FormUrlEncoded
    @POST("user/titan/auth_wechat")
    fun authWechat(
        @Field("device_id") deviceId: String,
        @Field("code") code: String,
        @Field("sex") sex: Int
    ): Call<ApiResponse<LoginResp>>

    companion object {
        // Set only by getApi; reading it directly before that throws
        // UninitializedPropertyAccessException.
        lateinit var DEFAULT: OdinLoginApi

        suspend fun getApi(): OdinLoginApi {
            if (!::DEFAULT.isInitialized) {
                // Wait until the shared network client has been set up
                while (!ServiceRegistry.isReady) {
                    AppUtils.delay(50)
                }
                // Built from the registry's client only once it is ready, so the proxy uses the
                // configured client.
                DEFAULT = ServiceRegistry.get().create(OdinLoginApi::class.java)
            }
            return DEFAULT
        }
    }
}
