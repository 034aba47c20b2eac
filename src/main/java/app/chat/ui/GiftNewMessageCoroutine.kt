/*
 * Plays a gift on the page's githubMain, passing the send time as an Int and the AppUtils.isMe
 * result for the message.
 */
package app.chat.ui

import app.util.AppUtils
import pub.fury.im.domain.entity.EMessage
import pub.fury.platform.conf.GiftSpec

suspend fun NewMessagesHandler.giftNewMessage(gift: GiftSpec, sendTime: Long, message: EMessage) {
    // The safe call skips playing when githubMain is null.
    page.githubMain?.play(gift, sendTime.toInt(), AppUtils.isMe(message))
}
