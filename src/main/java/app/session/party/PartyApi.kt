/*
 * Declares the party and red-packet endpoints as Retrofit form-encoded POST calls. Each call takes
 * the session id as sid and returns an unexecuted Call of an ApiResponse wrapper. The companion
 * builds one shared implementation lazily: getApi polls the network client every 50 ms until it
 * reports ready, then creates the proxy from its Retrofit instance. It caches that proxy in api
 * for later calls.
 */
package app.session.party

import app.net.ApiResponse
import app.net.ApiClient as NetClient
import app.util.AppUtils
import com.talnomex.android.features.session.party.PartyListResp
import com.talnomex.android.features.session.party.PartyMemberListResp
import com.talnomex.android.features.session.party.RedPacketDetailResp
import com.talnomex.android.features.session.party.RedPacketOpenResp
import com.talnomex.android.features.session.party.TopListResp
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PartyApi {
  @FormUrlEncoded
  @POST("party/list")
  fun getPartyList(@Field("sid") sid: String): Call<ApiResponse<PartyListResp>>

  /**
   * type and number choose the ranking and how many entries come back; TopUserInfoCoroutine asks
   * for "wealth" with number 1.
   */
  @FormUrlEncoded
  @POST("party/top")
  fun getTopList(
    @Field("sid") sid: String,
    @Field("party_id") partyId: Long,
    @Field("type") type: String,
    @Field("number") number: Int
  ): Call<ApiResponse<TopListResp>>

  @FormUrlEncoded
  @POST("party/members")
  fun getPartyMembers(
    @Field("sid") sid: String,
    @Field("sex") sex: Int,
    @Field("party_id") partyId: Long,
    @Field("page") page: Int
  ): Call<ApiResponse<PartyMemberListResp>>

  @FormUrlEncoded
  @POST("account/red_packet/open")
  fun openRedPacket(
    @Field("sid") sid: String,
    @Field("red_packet_id") redPacketId: Long
  ): Call<ApiResponse<RedPacketOpenResp>>

  @FormUrlEncoded
  @POST("account/red_packet/detail")
  fun getRedPacketDetail(
    @Field("sid") sid: String,
    @Field("red_packet_id") redPacketId: Long
  ): Call<ApiResponse<RedPacketDetailResp>>

  /** Puts [diamonds] of the sender's diamonds in a red packet of [count] shares for the party (guessed path: named after the call). */
  @FormUrlEncoded
  @POST("account/red_packet/send")
  fun sendRedPacket(
    @Field("sid") sid: String,
    @Field("party_id") partyId: Long,
    @Field("count") count: Int,
    @Field("diamonds") diamonds: Int,
    @Field("blessing") blessing: String
  ): Call<ApiResponse<RedPacketOpenResp>>

  companion object {
    // Because api is lateinit, reading it before getApi has assigned it throws, so callers go
    // through getApi.
    lateinit var api: PartyApi

    suspend fun getApi(): PartyApi {
      if (!::api.isInitialized) {
        val client = NetClient.instance
        // Wait until the network client has been set up
        while (!client.isReady()) {
          AppUtils.delay(50L)
        }
        api = client.retrofit().create(PartyApi::class.java)
      }
      return api
    }
  }
}
