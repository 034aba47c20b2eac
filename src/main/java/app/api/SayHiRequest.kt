package app.api

import app.net.ApiResponse
import app.payment.charge.LocationUpdateRequest
import retrofit2.Call

/**
 * Says hi to [userId] from the feed list, with the sender's location (null when no fix); sent as
 * [LocationUpdateRequest] with the source "feed".
 */
class SayHiRequest(
    val userId: Long,
    val lat: String?,
    val lng: String?,
    val session: Any?,
    val extra: Any? = null,
) : suspend (String) -> Call<ApiResponse<Any>> {

    override suspend fun invoke(sid: String): Call<ApiResponse<Any>> =
        LocationUpdateRequest(userId, lat, lng, "feed").invoke(sid)
}
