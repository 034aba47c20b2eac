/*
 * Turns the callback-based EasyLocation.getLocation into one result bounded by a timeout. The
 * first result completes a deferred, and if none arrives within timeoutMillis the callback gets a
 * TimeoutFailure instead.
 */
package app.location.permission

import android.content.Context
import app.chat.session.failureResult
import app.net.ApiResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import pub.fury.im.common.error.TimeoutFailure

fun locationWithTimeout(timeoutMillis: Long, context: Context, callback: (ApiResult<*>) -> Unit) {
    // GlobalScope ties the job to no caller lifecycle, and the callback runs on a
    // Dispatchers.Default thread.
    GlobalScope.launch {
        // Null when no location arrived within the timeout.
        val result: ApiResult<*>? = withTimeoutOrNull(timeoutMillis) {
            val locationResult = CompletableDeferred<ApiResult<*>>()
            EasyLocation.getLocation(context) {
                locationResult.complete(this)
            }
            locationResult.await()
        }
        if (result == null) {
            callback(failureResult(TimeoutFailure(timeoutMillis)))
        } else {
            callback(result)
        }
    }
}
