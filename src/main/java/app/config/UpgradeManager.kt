package app.config

import android.app.Activity
import app.net.ApiClient
import app.net.ApiResponse
import app.net.ApiResult
import com.google.gson.annotations.SerializedName
import pub.fury.im.common.app.AppInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** A newer version on offer: [upgradeType] 1 optional, 2 forced (0 none); [url] its landing page. */
class UpgradeInfo(
    @SerializedName("upgrade_type") val upgradeType: Int,
    @SerializedName("version") val version: String,
    @SerializedName("url") val url: String?
)

/** Asks the server which version it offers to the running one (named after the check that makes it). */
interface UpgradeApi {
    @FormUrlEncoded
    @POST("config/upgrade_info")
    fun upgradeInfo(@Field("version") version: String, @Field("channel") channel: String): Call<ApiResponse<UpgradeInfo>>
}

/** The version on offer, checked at start (the "upgrade" page prompts for it). */
class UpgradeManager private constructor() {

    /** The offer the server made, null while there is none. */
    @Volatile
    var upgradeInfo: UpgradeInfo? = null

    /**
     * Asks the server for its offer, and drops an offer of a version no newer than the running one.
     * True lets the start go on (the prompt itself comes after); false would stop it. An unanswered
     * check offers nothing.
     */
    suspend fun showUpgradeIfNeeded(@Suppress("UNUSED_PARAMETER") activity: Activity): Boolean {
        val current = AppInfo.impl?.version.orEmpty()
        if (upgradeInfo == null) {
            val answer = ApiClient.execute { ApiClient.create(UpgradeApi::class.java).upgradeInfo(current, AppInfo.impl?.id.orEmpty()) }
            upgradeInfo = (answer as? ApiResult.ApiSuccess)?.value
        }
        val info = upgradeInfo ?: return true
        if (compareVersions(info.version, current) <= 0) upgradeInfo = null
        return true
    }

    companion object {
        private val instance = UpgradeManager()

        @JvmStatic
        fun getInstance(): UpgradeManager = instance

        /** "1.2.10" against "1.2.9": compares the numbers part by part. */
        fun compareVersions(a: String, b: String): Int {
            val x = a.split('.').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }
    }
}
