/*
 * Fetches the party's wealth ranking limited to one entry and publishes that entry's user info to
 * vm.topUser. A null or empty list publishes null, while a failed request leaves topUser
 * unchanged.
 */
package app.session.party

import app.chat.session.fetchWithRetry
import app.net.ApiResponse
import app.net.ApiResult
import com.talnomex.android.features.session.party.TopListResp
import pub.fury.im.features.user.UserInfo
import retrofit2.Call

internal class TopUserInfoCoroutine(
  private val vm: PartySessionViewModel
) {
  suspend fun invokeSuspend() {
    val response = fetchWithRetry(topListCall(vm))

    if (response is ApiResult.ApiSuccess<*>) {
      val list = (response.value as TopListResp).list
      var info: UserInfo? = null
      if (list != null) {
        val item = list.firstOrNull()
        if (item != null) {
          info = item.userInfo
        }
      }
      vm.topUser.value = info
    }
  }

  /**
   * This lambda is handed to fetchWithRetry, which supplies the sid.
   */
  private fun topListCall(vm: PartySessionViewModel): suspend (String) -> Call<ApiResponse<TopListResp>> = { sid ->
    PartyApi.getApi().getTopList(sid, vm.partyId, "wealth", 1)
  }
}
