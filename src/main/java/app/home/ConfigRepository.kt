package app.home

import android.content.Context
import app.chat.session.fetchWithRetry
import app.config.AppConfigHolder
import app.net.ApiClient
import app.net.ApiResponse
import app.net.ApiResult
import kotlinx.coroutines.delay
import pub.fury.platform.conf.UserConfig
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Loads the logged-in user's settings into [AppConfigHolder]. */
object ConfigRepository {

    /** Fetches the settings for [scene] ("login" ...); on success they replace the held ones. */
    suspend fun fetchConfig(@Suppress("UNUSED_PARAMETER") context: Context, scene: String): ApiResult<UserConfig> =
        fetchWithRetry { sid -> ConfigApi.getApi().userConfig(sid, scene) }
            .onSuccess { AppConfigHolder.userConfig = it; app.platform.AclConfig.levelInfo = it.levelInfo }

    /** A server notice for [scene] (the profile changed ...): the settings are loaded again for it. */
    suspend fun fetchNotice(context: Context, scene: String): ApiResult<UserConfig> = fetchConfig(context, scene)
}

interface ConfigApi {

    @FormUrlEncoded
    @POST("config/user")
    fun userConfig(@Field("sid") sid: String, @Field("scene") scene: String): Call<ApiResponse<UserConfig>>

    companion object {
        @Volatile
        private var api: ConfigApi? = null

        suspend fun getApi(): ConfigApi {
            api?.let { return it }
            while (!ApiClient.isReady()) delay(50)
            return ApiClient.create(ConfigApi::class.java).also { api = it }
        }
    }
}
