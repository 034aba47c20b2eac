@file:JvmName("ChatUtilsKt")
@file:JvmMultifileClass

package app.chat.session

import app.net.ApiClient
import app.net.ApiResponse
import app.net.ApiResult
import retrofit2.Call

/** Sends [request] with the current sid, as [fetchWithRetry]; the name the visitor list uses. */
suspend fun <T> scopedRetryCoroutine(request: suspend (String) -> Call<ApiResponse<T>>): ApiResult<T> =
    ApiClient.fetchWithRetry(request)
