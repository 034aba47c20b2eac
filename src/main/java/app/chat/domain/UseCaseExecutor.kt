package app.chat.domain

import app.chat.usecase.GetChat
import app.net.ApiResult
import pub.fury.im.common.error.UnknownFailure

/** Runs the use case that the type of its parameters names; the value is the use case's result. */
object UseCaseExecutor {
    @JvmStatic
    suspend fun execute(params: Any): ApiResult<Any> = when (params) {
        is GetChat.Params -> GetChat.execute(params)
        else -> ApiResult.ApiError(UnknownFailure("no use case for ${params.javaClass.name}"))
    }
}
