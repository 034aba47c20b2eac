package app.callrecord

import app.net.ApiResult

/** Runs [block] with the value of a successful result. */
inline fun <T> ApiResult<T>.collectIn(block: (T) -> Unit) {
    if (this is ApiResult.Success) block(value)
}
