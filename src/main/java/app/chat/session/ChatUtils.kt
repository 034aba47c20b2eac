@file:JvmName("ChatUtilsKt")
@file:JvmMultifileClass

package app.chat.session

import android.os.Bundle
import app.router.Router2
import pb.Conversation
import pb.User
import pub.fury.im.features.user.UserInfo

/** The IM chat page's helpers: modals with and without a result, and the users of IM messages. */
object ChatUtils {

    /** Opens modal [route] with [args]. */
    fun openModal(router: Router2, route: String, args: Bundle?) {
        router.showModal(route, args)
    }

    /** Opens modal [route] with [args]; [onComplete] gets the text it closes with (null when none). */
    fun openModalWithCallback(router: Router2, route: String, args: Bundle?, onComplete: (String?) -> Unit) {
        router.open(route, args, null) { result -> onComplete(result as? String) }
    }

    /** The profile card of an IM user. */
    fun toUserInfo(user: User.UserInfo): UserInfo = user.toUserInfo()

    /** The other side of [message]: the sender of a received message; of a sent one, the chat's user. */
    fun otherUser(message: Conversation.ChatMessage): User.UserInfo =
        if (!message.isMe) message.user
        else imkit.IMSdk.conversations().chat(message.chatId)?.user ?: message.user
}

/** The profile card of an IM user: id, names, avatar, sex, age, VIP and auth marks. */
fun User.UserInfo.toUserInfo(): UserInfo = UserInfo(
    uid = userId,
    nickname = nickname,
    avatar = avatarUrl,
    gender = sex,
    age = age,
    remark = comment,
    online = online,
    vip = isVip,
    realNameAuth = isNameAuth,
    humanAuth = isHumanAuth,
)
