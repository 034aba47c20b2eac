package app.match

import app.network.ApiClient
import app.network.ApiResponse
import app.util.delay
import com.talnomex.android.features.match.HumanMatchResp
import com.talnomex.android.features.match.MatchHistoryResp
import com.talnomex.android.features.match.MatchLikeResp
import com.talnomex.android.features.match.MatchUserResp
import com.talnomex.android.features.match.VideoMatchDanmuListResp
import com.talnomex.android.features.match.VoiceMatchDanmuListResp
import com.talnomex.android.features.session.chat.callrecord.CallRecordListResp
import pub.fury.im.features.user.CityUserInfoPageResp
import q0.d_2
import q0.n0.c
import q0.n0.e
import q0.n0.m

/**
 * Instances are created from ApiClient's retrofit() in getMatchApi below. Coordinates go out as
 * strings, and the match count is sent as "number_of_times".
 */
interface MatchApi {
    @e
    @m("sns/titan/match")
    fun fetchMatch(
        @c("sid") sid: String,
        @c("latitude") latitude: String,
        @c("longitude") longitude: String,
        @c("number_of_times") matchTimes: Int,
        @c("token") token: String
    ): d_2<ApiResponse<MatchUserResp>>

    @e
    @m("sns/titan/match_video")
    fun fetchVideoMatch(
        @c("sid") sid: String,
        @c("latitude") latitude: String,
        @c("longitude") longitude: String,
        @c("number_of_times") matchTimes: Int,
        @c("token") token: String
    ): d_2<ApiResponse<MatchUserResp>>

    /**
     * This and fetchMatchHistoryList post the same path with the same fields and response type, so
     * the server cannot tell them apart.
     */
    @e
    @m("sns/titan/match_history")
    fun fetchMatchHistory(
        @c("sid") sid: String,
        @c("page") page: Int,
        @c("type") type: String
    ): d_2<ApiResponse<MatchHistoryResp>>

    @e
    @m("sns/titan/match_history")
    fun fetchMatchHistoryList(
        @c("sid") sid: String,
        @c("page") page: Int,
        @c("type") type: String
    ): d_2<ApiResponse<MatchHistoryResp>>

    @e
    @m("sns/titan/match_broadcast")
    fun fetchVoiceDanmu(
        @c("sid") sid: String
    ): d_2<ApiResponse<VoiceMatchDanmuListResp>>

    @e
    @m("sns/titan/match_video_broadcast")
    fun fetchVideoDanmu(
        @c("sid") sid: String
    ): d_2<ApiResponse<VideoMatchDanmuListResp>>

    /**
     * This and fetchHumanMatches share one path and fields, but parse the body into different
     * response types.
     */
    @e
    @m("sns/titan/city")
    fun fetchCityUsers(
        @c("sid") sid: String,
        @c("page") page: Int,
        @c("latitude") latitude: String,
        @c("longitude") longitude: String
    ): d_2<ApiResponse<CityUserInfoPageResp>>

    @e
    @m("sns/titan/city")
    fun fetchHumanMatches(
        @c("sid") sid: String,
        @c("page") page: Int,
        @c("latitude") latitude: String,
        @c("longitude") longitude: String
    ): d_2<ApiResponse<HumanMatchResp>>

    @e
    @m("sns/titan/like_list")
    fun fetchLikeList(
        @c("sid") sid: String,
        @c("page") page: Int,
        @c("latitude") latitude: String,
        @c("longitude") longitude: String
    ): d_2<ApiResponse<MatchLikeResp>>

    @e
    @m("other/scene_log")
    fun postSceneLog(
        @c("sid") sid: String,
        @c("action") action: String,
        @c("scene_name") sceneName: String
    ): d_2<ApiResponse<CallRecordListResp>>

    /**
     * The distance is sent as a string, not a number.
     */
    @e
    @m("sns/titan/radar")
    fun fetchRadar(
        @c("sid") sid: String,
        @c("latitude") latitude: String,
        @c("longitude") longitude: String,
        @c("distance") distance: String
    ): d_2<ApiResponse<CityUserInfoPageResp>>

    @e
    @m("sns/titan/recommend")
    fun fetchRecommend(
        @c("sid") sid: String,
        @c("page") page: Int,
        @c("latitude") latitude: String,
        @c("longitude") longitude: String
    ): d_2<ApiResponse<CityUserInfoPageResp>>

    companion object MatchApiCompanion {
        var apiInstance: MatchApi? = null
        // The first service built is cached in apiInstance, and later calls return it without
        // checking readiness.
        suspend fun getMatchApi(): MatchApi {
            if (apiInstance != null) return apiInstance!!

            // poll until the client is ready before creating the service
            val holderProvider = ApiClient
            // Re-checks after each delay(50) with no upper bound, so the caller stays suspended
            // until isReady() is true.
            while (!holderProvider.isReady()) delay(50)

            return holderProvider.retrofit().create(MatchApi::class.java).also { api ->
                apiInstance = api
            }
        }
    }
}
