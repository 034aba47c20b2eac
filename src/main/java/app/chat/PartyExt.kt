package app.chat

import pub.fury.im.domain.entity.EUser
import pub.fury.im.features.user.UserInfo

/** The IM user as the app's user record (the gift panel's and the user page's "userInfo"). */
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

/** The user record itself, for callers that convert a profile to it. */
fun UserInfo.asUserInfo(): UserInfo = this
