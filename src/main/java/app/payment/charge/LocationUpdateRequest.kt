package app.payment.charge

import app.net.ApiClient
import app.net.ApiResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Says hi to a user and sends the sender's location with it: the target's id, latitude and
 * longitude as strings (null when no fix), and where the say-hi came from. As a request it builds
 * the call for the sid it is given.
 */
class LocationUpdateRequest(
    val feedId: Long,
    val lat: String?,
    val lng: String?,
    val country: Any?,
    val extra: Any? = null,
) : suspend (String) -> Call<ApiResponse<Any>> {

    constructor(uid: Long, lat: String?, long: String?, visibility: Any?) : this(uid, lat, long, visibility, null)

    /** The target user's id. */
    val uid: Long get() = feedId

    override suspend fun invoke(sid: String): Call<ApiResponse<Any>> =
        SayHiApi.get().sayHi(sid, feedId, lat.orEmpty(), lng.orEmpty(), country?.toString().orEmpty())

    /** The say-hi call. */
    interface SayHiApi {
        @FormUrlEncoded
        @POST("sns/titan/sayhi")
        fun sayHi(
            @Field("sid") sid: String,
            @Field("user_id") userId: Long,
            @Field("latitude") latitude: String,
            @Field("longitude") longitude: String,
            @Field("source") source: String,
        ): Call<ApiResponse<Any>>

        companion object {
            fun get(): SayHiApi = ApiClient.create(SayHiApi::class.java)
        }
    }
}
