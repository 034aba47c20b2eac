@file:JvmName("ChatUtilsKt")
@file:JvmMultifileClass

package app.chat.session

import pb.Conversation.ChatMessage
import pb.User.UserInfo

/** The other side of a received message: its sender (a message of the local user's names no peer). */
val ChatMessage.remoteUser: UserInfo
    get() = if (isMe) UserInfo.getDefaultInstance() else user
