package app.destiny.model

import app.data.DestinyRepository
import app.match.RecommendViewModel
import app.net.ApiResponse
import pub.fury.im.features.user.CityUserInfoPageResp
import retrofit2.Call

class DestinyApiCaller : RecommendViewModel() {
    /**
     * Age bounds stay strings and go straight to fetchUsers with city code and gender, unchecked.
     */
    override suspend fun doCallApi(
        cityCode: String,
        gender: Int,
        ageStart: String,
        ageEnd: String
    ): Call<ApiResponse<CityUserInfoPageResp>> {
        val api = DestinyRepository.getApi()
        return api.fetchUsers(
            cityCode, gender, ageStart, ageEnd
        )
    }
}
