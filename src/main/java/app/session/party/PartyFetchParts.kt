package app.session.party

import android.content.Context
import app.net.ApiResponse
import app.net.ApiResult
import pub.fury.lib.meta.Failure
import retrofit2.Call

/** The API client as the party jobs call it: a request for the sid, retried as the app's requests are. */
internal object ApiClient {
    suspend fun <T> fetchWithRetry(request: suspend (String) -> Call<ApiResponse<T>>): ApiResult<T> =
        app.chat.session.fetchWithRetry(request)
}

internal fun showFailureDefault(failure: Failure?) = app.util.showFailureDefault(failure)

internal fun Context.showToast(resId: Int) = app.util.showToastRes(this, resId)
