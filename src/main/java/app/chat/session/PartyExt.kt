package app.chat.session

import android.content.Context
import app.chat.toUserInfo as eUserToUserInfo
import app.net.ApiResult
import app.router.Router2
import app.util.remoteUser
import kotlinx.coroutines.coroutineScope
import pb.User
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.EUser
import pub.fury.im.features.user.UserInfo
import pub.fury.lib.meta.Failure
import pub.fury.platform.conf.GiftSpec

/** The IM user as the app's user record. */
fun EUser.toUserInfoFromEUser(): UserInfo = eUserToUserInfo()

/** The other user of the call or chat of this message. */
fun EMessage.chatPeer(): EUser = remoteUser(this)

/** Sends [count] of [spec] to [userId] in chat [chatId] (or party [partyId], 0 for none); a failure also goes to [callback]. */
suspend fun sendGift(
    userId: Long,
    spec: GiftSpec,
    count: Int,
    chatId: Long,
    partyId: Long,
    extra: Any?,
    router: Router2,
    context: Context,
    callback: ((Failure) -> Unit)?,
): ApiResult<Any> = coroutineScope {
    app.chat.request.sendGift(userId, spec, count, chatId, partyId, router, this, callback)
}
