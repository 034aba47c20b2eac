/*
 * Declares Retrofit form-POST endpoints for matching, match history, broadcast lists, city, like,
 * radar and recommend lists, and scene logging. Each endpoint returns a Call of ApiResponse. The
 * companion builds one shared implementation lazily: getMatchApi waits until ApiClient reports
 * ready, creates the service from its Retrofit instance and caches it in apiInstance. Every
 * endpoint sends sid, and the location-aware ones send coordinates as strings.
 */
package app.match

import app.net.ApiClient
import app.net.ApiResponse
import app.util.delay
import com.talnomex.android.features.match.HumanMatchResp
import com.talnomex.android.features.match.MatchHistoryResp
import com.talnomex.android.features.match.MatchLikeResp
import com.talnomex.android.features.match.MatchUserResp
import com.talnomex.android.features.match.VideoMatchDanmuListResp
import com.talnomex.android.features.match.VoiceMatchDanmuListResp
import com.talnomex.android.features.session.chat.callrecord.CallRecordListResp
import pub.fury.im.features.user.CityUserInfoPageResp
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MatchApi {
    @FormUrlEncoded
    @POST("sns/titan/match")
    fun fetchMatch(
        @Field("sid") sid: String,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String,
        @Field("number_of_times") matchTimes: Int,
        @Field("token") token: String
    ): Call<ApiResponse<MatchUserResp>>

    /**
     * Takes the same fields as fetchMatch but posts to the video match path; matchTimes is sent as
     * number_of_times.
     */
    @FormUrlEncoded
    @POST("sns/titan/match_video")
    fun fetchVideoMatch(
        @Field("sid") sid: String,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String,
        @Field("number_of_times") matchTimes: Int,
        @Field("token") token: String
    ): Call<ApiResponse<MatchUserResp>>

    @FormUrlEncoded
    @POST("sns/titan/match_history")
    fun fetchMatchHistory(
        @Field("sid") sid: String,
        @Field("page") page: Int,
        @Field("type") type: String
    ): Call<ApiResponse<MatchHistoryResp>>

    @FormUrlEncoded
    @POST("sns/titan/match_history")
    fun fetchMatchHistoryList(
        @Field("sid") sid: String,
        @Field("page") page: Int,
        @Field("type") type: String
    ): Call<ApiResponse<MatchHistoryResp>>

    /**
     * Only sid is sent; the voice and video broadcast calls differ just in path and response type.
     */
    @FormUrlEncoded
    @POST("sns/titan/match_broadcast")
    fun fetchVoiceDanmu(
        @Field("sid") sid: String
    ): Call<ApiResponse<VoiceMatchDanmuListResp>>

    @FormUrlEncoded
    @POST("sns/titan/match_video_broadcast")
    fun fetchVideoDanmu(
        @Field("sid") sid: String
    ): Call<ApiResponse<VideoMatchDanmuListResp>>

    @FormUrlEncoded
    @POST("sns/titan/city")
    fun fetchCityUsers(
        @Field("sid") sid: String,
        @Field("page") page: Int,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String
    ): Call<ApiResponse<CityUserInfoPageResp>>

    /**
     * Posts the same fields to the same path as fetchCityUsers, but the body is parsed as
     * HumanMatchResp.
     */
    @FormUrlEncoded
    @POST("sns/titan/city")
    fun fetchHumanMatches(
        @Field("sid") sid: String,
        @Field("page") page: Int,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String
    ): Call<ApiResponse<HumanMatchResp>>

    @FormUrlEncoded
    @POST("sns/titan/like_list")
    fun fetchLikeList(
        @Field("sid") sid: String,
        @Field("page") page: Int,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String
    ): Call<ApiResponse<MatchLikeResp>>

    @FormUrlEncoded
    @POST("other/scene_log")
    fun postSceneLog(
        @Field("sid") sid: String,
        @Field("action") action: String,
        @Field("scene_name") sceneName: String
    ): Call<ApiResponse<CallRecordListResp>>

    /**
     * distance is sent as a string, like the coordinates.
     */
    @FormUrlEncoded
    @POST("sns/titan/radar")
    fun fetchRadar(
        @Field("sid") sid: String,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String,
        @Field("distance") distance: String
    ): Call<ApiResponse<CityUserInfoPageResp>>

    @FormUrlEncoded
    @POST("sns/titan/recommend")
    fun fetchRecommend(
        @Field("sid") sid: String,
        @Field("page") page: Int,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String
    ): Call<ApiResponse<CityUserInfoPageResp>>

    companion object MatchApiCompanion {
        // Holds the cached service, which stays null until getMatchApi first creates one. Because
        // it is a public var, callers can also replace or clear it.
        var apiInstance: MatchApi? = null

        /** This companion, under the name some callers use. */
        val DEFAULT_API: MatchApiCompanion get() = this

        // Only delegates to getMatchApi.
        suspend fun defaultApi(): MatchApi = getMatchApi()
        // Returns at once when a service is cached. Otherwise it suspends in 50 ms steps until
        // ApiClient is ready. For example, with a client that becomes ready at 120 ms, the checks
        // at 0, 50 and 100 ms fail and the one at about 150 ms passes. There is no timeout, so if
        // the client never becomes ready the caller stays suspended.
        suspend fun getMatchApi(): MatchApi {
            if (apiInstance != null) return apiInstance!!

            // poll until the client is ready before creating the service
            val holderProvider = ApiClient
            while (!holderProvider.isReady()) delay(50)

            // also stores the new service before returning it, so later calls take the cached
            // path.
            return holderProvider.retrofit().create(MatchApi::class.java).also { api ->
                apiInstance = api
            }
        }
    }
}
