package app.alert.helper

import app.net.ApiResponse
import retrofit2.Call

/** Marks the pop-ups [ids] (comma-separated) as shown. */
class PollBlock(val ids: String) : suspend (String) -> Call<ApiResponse<Any>> {
    override suspend fun invoke(sid: String): Call<ApiResponse<Any>> = PopUpsApi.get().setDisplayed(sid, ids)
}
