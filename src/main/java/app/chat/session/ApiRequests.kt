@file:JvmName("ChatUtilsKt")
@file:JvmMultifileClass

package app.chat.session

import app.net.ApiClient
import app.net.ApiResponse
import app.net.ApiResult
import kotlinx.coroutines.withContext
import pub.fury.im.common.error.ApiFailure
import pub.fury.lib.meta.Failure
import retrofit2.Call
import kotlin.coroutines.CoroutineContext

/*
 * The request helpers. A request is `suspend (sid) -> Call<ApiResponse<T>>`: a lambda or a request
 * object of that type, which builds the service call for the sid it is given. The helpers send it
 * through [ApiClient] and give back an [ApiResult]. Where a caller names a service holder or policy
 * first, the request itself already knows its service, so the helper needs no more from it.
 */

/** Sends [request] with the current sid; see [ApiClient.fetchWithRetry]. */
suspend fun <T> fetchWithRetry(request: suspend (String) -> Call<ApiResponse<T>>): ApiResult<T> =
    ApiClient.fetchWithRetry(request)

suspend fun <T> fetchWithRetry(
    @Suppress("UNUSED_PARAMETER") source: Any?,
    request: suspend (String) -> Call<ApiResponse<T>>,
): ApiResult<T> = ApiClient.fetchWithRetry(request)

@JvmName("fetchRequestWithRetry")
suspend fun <T> (suspend (String) -> Call<ApiResponse<T>>).fetchWithRetry(): ApiResult<T> =
    ApiClient.fetchWithRetry(this)

suspend fun <T> fetchWithRetryDefaults(request: suspend (String) -> Call<ApiResponse<T>>): ApiResult<T> =
    ApiClient.fetchWithRetry(request)

suspend fun <T> apiCall(request: suspend (String) -> Call<ApiResponse<T>>): ApiResult<T> =
    ApiClient.fetchWithRetry(request)

suspend fun <T> apiCall(
    @Suppress("UNUSED_PARAMETER") source: Any?,
    request: suspend (String) -> Call<ApiResponse<T>>,
): ApiResult<T> = ApiClient.fetchWithRetry(request)

suspend fun <T> sendRequest(
    @Suppress("UNUSED_PARAMETER") source: Any?,
    request: suspend (String) -> Call<ApiResponse<T>>,
): ApiResult<T> = ApiClient.fetchWithRetry(request)

/** As [fetchWithRetry], run in [context]. */
suspend fun <T> requestApi(
    @Suppress("UNUSED_PARAMETER") source: Any?,
    request: suspend (String) -> Call<ApiResponse<T>>,
    context: CoroutineContext,
): ApiResult<T> = withContext(context) { ApiClient.fetchWithRetry(request) }

/** Sends a call that needs no sid (login, registration). */
suspend fun <T> safeRequest(request: suspend () -> Call<ApiResponse<T>>): ApiResult<T> =
    ApiClient.execute(request)

fun failureResult(failure: Failure): ApiResult<Nothing> = ApiResult.ApiError(failure)

/** An error result whose failure shows [message]. */
fun failureResult(message: String): ApiResult<Nothing> = ApiResult.ApiError(ApiFailure(-1, message))

fun Failure.toResult(): ApiResult<Nothing> = failureResult(this)
