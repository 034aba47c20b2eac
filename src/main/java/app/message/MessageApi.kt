package app.message

import app.message.request.MessageIsOpenReq
import app.net.ApiResult
import imkit.IMSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pb.Conversation
import pub.fury.im.common.error.LoginStateFailure

/** The chat with a user, as the IM server keeps it. */
object MessageApi {

    /** The answer of [isMessageOpen]: the chat, or null when none is open and none was to be opened. */
    class MessageIsOpenResp(val chat: Conversation.Chat?)

    /** The chat with [req]'s user; opened on the IM server when there is none and [MessageIsOpenReq.open] asks for it. */
    suspend fun isMessageOpen(req: MessageIsOpenReq): ApiResult<MessageIsOpenResp> {
        val self = IMSdk.client?.userId ?: 0L
        if (self == 0L) return ApiResult.Failure(LoginStateFailure("im not connected"))
        return withContext(Dispatchers.IO) {
            val center = IMSdk.conversations()
            val known = center.chatList.value?.firstOrNull { it.user.userId == req.userId }
            ApiResult.Success(MessageIsOpenResp(known ?: if (req.open) center.openChat(self, req.userId) else null))
        }
    }
}
