package imkit.ext

import pub.fury.im.domain.entity.EChat
import pub.fury.im.domain.entity.EUser
import pub.fury.im.features.user.UserInfo

/** The user as the gift panel and the chat title read them. */
fun EUser.toUserInfo(): UserInfo = UserInfo(
    uid = userId,
    nickname = nickname,
    avatar = avatarUrl,
    gender = sex.value,
    age = age,
    remark = comment,
    online = isOnline,
    vip = isVip,
    realNameAuth = isNameAuth,
    humanAuth = isHumanAuth,
)

/** The chat for the log: its id and the other user. */
fun EChat.debugName(): String = "$id(${user.userId}:${user.nickname})"
