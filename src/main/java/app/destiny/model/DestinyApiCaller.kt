/*
 * Overrides doCallApi from RecommendViewModel to build the request for one page of users near the
 * given latitude and longitude.
 */
package app.destiny.model

import app.data.DestinyRepository
import app.match.RecommendViewModel
import app.net.ApiResponse
import pub.fury.im.features.user.CityUserInfoPageResp
import retrofit2.Call

class DestinyApiCaller : RecommendViewModel() {
    override suspend fun doCallApi(
        userId: String?,
        nextPage: Int,
        latitude: String,
        longitude: String
    ): Call<ApiResponse<CityUserInfoPageResp>> {
        val api = DestinyRepository.getApi()
        // Returns the Retrofit Call without running it, and sends a null userId as an empty
        // string.
        return api.fetchUsers(
            userId.orEmpty(), nextPage, latitude, longitude
        )
    }
}
