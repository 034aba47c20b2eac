package app.common

import app.net.ApiResult
import pub.fury.im.common.error.UnknownFailure

/** Results made from a text. */
object TextFormatter {
    /** A failure whose message is [message], for a step that could not be sent at all. */
    fun errorResult(message: String): ApiResult<Nothing> = ApiResult.ApiError(UnknownFailure(message))
}
