package im.sdk.core.api.base.request

import app.chat.session.fetchWithRetry
import app.net.ApiResponse
import app.net.ApiResult
import retrofit2.Call

/** Sends [request] with the session's sid (its token), renewing the session once if it expired. */
suspend fun <T> requestWithToken(request: suspend (String) -> Call<ApiResponse<T>>): ApiResult<T> = fetchWithRetry(request)
