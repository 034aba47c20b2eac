package app.data

import android.content.Context
import app.config.AppConfigHolder
import app.net.ApiClient
import app.net.ApiResponse
import app.net.ApiResult
import kotlinx.coroutines.delay
import pub.fury.platform.conf.AppConfig
import pub.fury.platform.conf.PaymentInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/** The global config call and what the app reads from the loaded config. */
object DeviceUtils {

    /**
     * Loads the global config from [path] ("config/global") for the device [uuid], with the
     * device's ids and make; a failure comes back as the result's failure.
     */
    suspend fun fetchConfig(
        @Suppress("UNUSED_PARAMETER") context: Context?,
        uuid: String?,
        oaid: String,
        imei: String,
        androidId: String,
        mac: String,
        brand: String,
        model: String,
        path: String
    ): ApiResult<AppConfig> {
        while (!ApiClient.isReady()) delay(50)
        val api = ApiClient.create(GlobalConfigApi::class.java)
        return ApiClient.execute { api.globalConfig(path, uuid.orEmpty(), oaid, imei, androidId, mac, brand, model) }
    }

    /** The pay methods the loaded config offers. */
    fun getPayments(): List<PaymentInfo> = AppConfigHolder.payments

    /** The loaded user config, as a debug trace shows it. */
    fun getTrumpInfo(): String = AppConfigHolder.userConfig?.toString().orEmpty()
}

interface GlobalConfigApi {
    @FormUrlEncoded
    @POST
    fun globalConfig(
        @Url path: String,
        @Field("device_id") uuid: String,
        @Field("oaid") oaid: String,
        @Field("imei") imei: String,
        @Field("android_id") androidId: String,
        @Field("mac") mac: String,
        @Field("brand") brand: String,
        @Field("model") model: String
    ): Call<ApiResponse<AppConfig>>
}
