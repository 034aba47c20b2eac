package imkit.ext

import app.layout.PreferenceStore
import app.util.entityUser
import imkit.IMSdk
import pb.Conversation
import pb.Session
import pb.User
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.model.type.ChatType
import pub.fury.im.model.type.MessageType
import pub.fury.im.model.type.SendState

/**
 * This IM message of chat [chatId] as the chat screens' handlers take it: sent by this user or by
 * the chat's other user, its content (text, gift, call, red packet, info card) as the data.
 */
fun Conversation.ChatMessage.toEMessage(chatId: Long = this.chatId): EMessage {
    val self = User.UserInfo.newBuilder().setUserId(PreferenceStore.getLastUid() ?: 0L).build()
    val peer = if (!isMe && hasUser()) user else IMSdk.conversations().chat(chatId)?.user ?: user
    val data = Session.Chat2Content.newBuilder().setText(content.text).apply {
        if (content.hasGift()) gift = Session.Chat2CT_Gift.newBuilder().setGiftId(content.gift.giftId)
            .setGiftNum(content.gift.giftNum).setSource(content.gift.source).build()
        if (content.hasCall()) call = content.call
        if (content.hasRedPacket()) redPacket = content.redPacket
        if (content.hasInfoCard()) infoCard = content.infoCard
    }.build().toByteArray()
    val (sender, receiver) = if (isMe) self to peer else peer to self
    return EMessage(
        chatId, 0L, 0L, 0L, sender.entityUser(sendTime), receiver.entityUser(sendTime), data,
        MessageType.fromValue(typeValue), sendTime, SendState.FINISHED, ChatType.WithUser, false, false, false
    )
}
