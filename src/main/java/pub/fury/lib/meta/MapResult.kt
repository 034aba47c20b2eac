package pub.fury.lib.meta

import app.net.ApiResult

/** [ApiResult.mapResult] under the import some callers use. */
inline fun <T, R> ApiResult<T>.mapResult(transform: T.() -> R): ApiResult<R> = mapResult(transform)
