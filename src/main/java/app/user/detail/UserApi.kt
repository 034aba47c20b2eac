/*
 * Declares the Retrofit endpoints for user detail, blacklist, reporting, comments and profile
 * data. Each endpoint is a form-encoded POST that carries the session id as "sid" and returns a
 * Call of ApiResponse for the caller to execute. The companion object supplies one shared
 * implementation: getApi suspends until ServiceLocator.DEFAULT reports ready, looks UserApi up in
 * its registry, and caches it for later calls.
 */
package app.user.detail

import com.talnomex.android.features.detail.UserDetailResp
import com.talnomex.android.features.me.TitanProfileResp
import pub.fury.im.features.user.TagResp
import app.util.delay
import app.net.ApiResponse
import app.net.ApiClient as ServiceLocator
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserApi {

    @FormUrlEncoded
    @POST("user/titan/detail")
    fun getUserDetail(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long,
        @Field("source") source: String
    ): Call<ApiResponse<UserDetailResp>>

    @FormUrlEncoded
    @POST("user/add_black_list")
    fun addToBlacklist(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long
    ): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("user/remove_black_list")
    fun removeFromBlacklist(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long
    ): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("tools/report")
    fun reportUser(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long,
        @Field("reason") reason: String,
        @Field("note") note: String,
        @Field("photo_path_list") photoPathList: String,
        @Field("type") type: String
    ): Call<ApiResponse<Any>>

    /**
     * Posts the same fields to the same tools/report path as reportUser, so the two calls build
     * identical requests.
     */
    @FormUrlEncoded
    @POST("tools/report")
    fun submitReport(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long,
        @Field("reason") reason: String,
        @Field("note") note: String,
        @Field("photo_path_list") photoPathList: String,
        @Field("type") type: String
    ): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("profile/set_comment")
    fun setComment(
        @Field("sid") sid: String,
        @Field("comment") comment: String,
        @Field("user_id") userId: Long
    ): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("profile/titan/info")
    fun getTitanProfile(
        @Field("sid") sid: String
    ): Call<ApiResponse<TitanProfileResp>>

    @FormUrlEncoded
    @POST("profile/titan/tags")
    fun getTags(@Field("sid") sid: String): Call<ApiResponse<TagResp>>

    /** Saves the profile edit page's fields; blank ones stay as they were. */
    @FormUrlEncoded
    @POST("profile/titan/save")
    fun saveProfile(
        @Field("sid") sid: String,
        @Field("nickname") nickname: String,
        @Field("sex") gender: Int,
        @Field("weight") weight: String,
        @Field("height") height: String,
        @Field("birthday") birthday: String,
        @Field("education") education: String,
        @Field("occupation") occupation: String,
        @Field("city") city: String,
        @Field("province") province: String,
        @Field("signature") signature: String,
        @Field("astrology") astrology: String,
        @Field("relationship") relationship: String,
        @Field("annual_income") annualIncome: String
    ): Call<ApiResponse<Any>>

    /** The basic information a new account fills in. */
    @FormUrlEncoded
    @POST("profile/titan/basic_info")
    fun fillBasicInfo(
        @Field("sid") sid: String,
        @Field("nickname") nickname: String,
        @Field("birthday") birthday: String,
        @Field("sex") gender: Int,
        @Field("city") city: String,
        @Field("signature") signature: String
    ): Call<ApiResponse<Any>>

    companion object {

        // Only getApi assigns this, so read it through getApi; reading it directly before the
        // first assignment throws, as the property is lateinit.
        lateinit var api: UserApi

        suspend fun getApi(): UserApi {
            // Once api is set, later calls skip both the wait and the registry lookup and return
            // at once.
            if (!this::api.isInitialized) {
                val serviceLoc = ServiceLocator.DEFAULT
                // Polls every 50 ms until the service locator is ready.
                while (!serviceLoc.isReady) {
                    // There is no limit on the wait, so if isReady never becomes true the caller
                    // stays here.
                    delay(50)
                }
                // The instance is cached in api so the registry is asked only on this first
                // successful pass.
                api = serviceLoc.registry().get(UserApi::class.java)
            }
            return api
        }

        // Same result as getApi, including the wait for the service locator on the first call.
        suspend fun resolveApi(): UserApi = getApi()
    }
}
