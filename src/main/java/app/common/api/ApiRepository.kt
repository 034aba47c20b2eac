package app.common.api

import app.chat.usecase.GetChat
import app.common.api.chat.ChatRequest
import app.common.api.chat.ChatResponse
import app.net.ApiResult

/** The user page's chat look-up. */
object ApiRepository {
    /** The chat with the requested user, made when asked to and missing. */
    suspend fun requestChat(request: ChatRequest): ApiResult<ChatResponse> =
        GetChat.execute(GetChat.Params.ByUserId(request.userId, request.create, null)).mapResult { ChatResponse(chat) }
}
