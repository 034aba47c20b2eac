package app.member

import app.net.ApiClient
import app.net.ApiResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Actions on a user from a party's avatar menu. */
interface MemberApi {
    @FormUrlEncoded
    @POST("party/user/action")
    fun userAction(@Field("sid") sid: String, @Field("user_id") userId: Long, @Field("action") action: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("party/member/action")
    fun memberAction(
        @Field("sid") sid: String,
        @Field("party_id") partyId: Long,
        @Field("user_id") userId: Long,
        @Field("action") action: String
    ): Call<ApiResponse<Any>>

    companion object {
        fun get(): MemberApi = ApiClient.retrofit().create(MemberApi::class.java)
    }
}

/** The user action on [userId] ([action] null = the default one); a request for the sid it is given. */
class UserActionRequest(val userId: Long, val action: String?) : suspend (String) -> Call<ApiResponse<Any>> {
    override suspend fun invoke(sid: String): Call<ApiResponse<Any>> = MemberApi.get().userAction(sid, userId, action.orEmpty())
}

/** The member action on [userId] in party [partyId]. */
class PartyMemberActionRequest(val partyId: Long, val userId: Long, val action: String?) : suspend (String) -> Call<ApiResponse<Any>> {
    override suspend fun invoke(sid: String): Call<ApiResponse<Any>> = MemberApi.get().memberAction(sid, partyId, userId, action.orEmpty())
}
