package pub.fury.im.features.conversation.session

import android.content.Context
import app.config.AppConfigHolder
import pb.Conversation.ChatMessage
import pb.User.UserInfo

/** Gives a chat line a label in the conversation list (e.g. calls); null keeps the default. */
var customLabelProvider: ((Context, ChatMessage) -> String?)? = null

/** The user who sent the message. */
fun ChatMessage.sendUser(): UserInfo = user

/** The local user: the sender when the message is the local user's, else the logged-in user's id. */
fun ChatMessage.localUser(): UserInfo =
    if (isMe) user else UserInfo.newBuilder().setUserId(AppConfigHolder.DeviceUtils.getLocalUid() ?: 0L).build()
