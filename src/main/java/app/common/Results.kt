package app.common

import app.net.ApiResult
import pub.fury.im.common.error.CancelFailure

/** Results of steps that end before any request. */
object Results {
    /** The step was not started because the same step is running already; counts as given up. */
    fun blockedResult(): ApiResult<Nothing> = ApiResult.ApiError(CancelFailure())
}
