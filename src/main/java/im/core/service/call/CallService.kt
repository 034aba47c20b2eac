package im.core.service.call

import app.common.api.ApiRepository
import app.common.api.chat.ChatResponse
import app.net.ApiResult
import im.core.service.rtc.call.model.request.CallRequest

/** A call to a user starts from the chat with them: the server opens it (or finds it) for the call. */
object CallService {
    suspend fun startCall(request: CallRequest): ApiResult<ChatResponse> = ApiRepository.requestChat(request)
}
