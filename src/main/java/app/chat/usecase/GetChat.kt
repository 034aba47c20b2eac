package app.chat.usecase

import app.chat.model.ChatSource
import app.di.ServiceLocator
import app.layout.PreferenceStore
import app.net.ApiResult
import app.util.entityUser
import imkit.IMSdk
import pub.fury.im.common.error.LoginStateFailure
import pub.fury.im.domain.entity.EChat
import pub.fury.im.domain.entity.LockInfo
import pub.fury.im.model.type.ChatType
import pub.fury.im.model.type.LockType

/** Finds the chat with a user: its stored row when there is one, else the conversation center's chat. */
object GetChat {

    sealed class Params {
        /** [create] opens a new chat when the signed-in user has none with [userId]. */
        class ByUserId(val userId: Long, val create: Boolean, val source: ChatSource?) : Params()
    }

    /** [chat] is null when there is no chat and none was to be created. */
    class Result(val chat: EChat?)

    suspend fun execute(params: Params): ApiResult<Result> = when (params) {
        is Params.ByUserId -> byUserId(params)
    }

    private suspend fun byUserId(params: Params.ByUserId): ApiResult<Result> {
        val selfId = PreferenceStore.getLastUid() ?: return ApiResult.ApiError(LoginStateFailure("not signed in"))
        val center = IMSdk.conversations()
        val chat = (if (params.create) center.openChat(selfId, params.userId) else center.chatWith(params.userId))
            ?: return ApiResult.ApiSuccess(Result(null))
        // the stored user, else the user as the IM messages named them
        val user = ServiceLocator.getUserRepository().getUser(params.userId).takeIf { it.nickname.isNotEmpty() || !chat.hasUser() }
            ?: chat.user.entityUser(System.currentTimeMillis() / 1000)
        val row = ServiceLocator.imDatabase().chatDao().getChat(chat.chatId)
        val entity = if (row != null) {
            EChat(row.chatId, user, row.type ?: ChatType.WithUser, null, row.unreadCount, row.isPin, row.isHide,
                row.updateTime, row.lockInfo?.let { LockInfo(it.isLock, it.lockType ?: LockType.Unknown, it.lockMsg.orEmpty()) } ?: lockOf(chat))
        } else {
            EChat(chat.chatId, user, ChatType.WithUser, null, 0, chat.isTop, false, System.currentTimeMillis() / 1000, lockOf(chat))
        }
        return ApiResult.ApiSuccess(Result(entity))
    }

    /** The lock the IM server gave the chat; an open chat is unlocked. */
    private fun lockOf(chat: pb.Conversation.Chat): LockInfo =
        LockInfo(chat.lockInfo.lock, LockType.values().firstOrNull { it.value == chat.lockInfo.typeValue } ?: LockType.Unknown, chat.lockInfo.msg)
}
