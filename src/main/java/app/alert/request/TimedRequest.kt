/*
 * Builds the pop-up list call for the given sid with its timeout set, leaving the call unexecuted.
 */
package app.alert.request

import app.alert.helper.PopUpsApi
import app.alert.helper.PopUpsResp
import app.net.ApiResponse
import retrofit2.Call
import java.util.concurrent.TimeUnit

/** The pop-up list request, given up after [timeout] milliseconds. */
class TimedRequest(val timeout: Long) : suspend (String) -> Call<ApiResponse<PopUpsResp>> {
    /**
     * Zero means no limit; a negative value throws.
     */
    override suspend fun invoke(sid: String): Call<ApiResponse<PopUpsResp>> =
        PopUpsApi.get().popUps(sid).also { it.timeout().timeout(timeout, TimeUnit.MILLISECONDS) }
}
