/*
 * Answers create-chat requests through the GetChat use case's lookup by user id.
 */
package app.chat.repository

import app.chat.model.conversation.CreateChatResult
import app.chat.model.conversation.request.CreateChatRequest
import app.chat.usecase.GetChat
import app.net.ApiResult

/** Chats with other users. */
object ChatRepository {
    /**
     * Passes on the user id and create flag, with null as the third argument.
     */
    suspend fun createChat(request: CreateChatRequest): ApiResult<CreateChatResult> =
        GetChat.execute(GetChat.Params.ByUserId(request.userId, request.create, null)).mapResult { CreateChatResult(chat) }
}
