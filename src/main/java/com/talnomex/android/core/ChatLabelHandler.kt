/*
 * Supplies a list label for chat messages. Call messages read "[去电]" when the local user sent them
 * and "[来电]" otherwise, and every other message type gets null.
 */
package com.talnomex.android.core

import android.content.Context
import pb.Conversation.ChatMessage
import pb.Conversation.ChatMessageType
import pub.fury.im.features.conversation.session.localUser
import pub.fury.im.features.conversation.session.sendUser

object ChatLabelHandler : (Context, ChatMessage) -> String? {
    override fun invoke(context: Context, cm: ChatMessage): String? {
        if (cm.type == ChatMessageType.CMT_Call) {
            val single = cm.localUser().userId == cm.sendUser().userId
            return if (single) "[去电]" else "[来电]"
        }
        return null
    }
}
