@file:JvmName("ChatUtilsKt")
@file:JvmMultifileClass

package app.chat.session

import android.content.Context
import com.talnomex.android.R
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.model.type.MessageType

/** The line a chat list shows for its last message: a text's own words, else the kind of message. */
fun messageTypeLabel(message: EMessage, context: Context): String = when (message.type) {
    MessageType.Text -> String(message.data, Charsets.UTF_8)
    MessageType.Image -> context.getString(R.string.chat_label_image)
    MessageType.Call -> context.getString(
        if (message.content.call.isVideo) R.string.chat_label_video_call else R.string.chat_label_voice_call
    )
    MessageType.Gift -> context.getString(R.string.chat_label_gift)
    MessageType.ExchangeWechat, MessageType.ExchangeWechatGuide -> context.getString(R.string.chat_label_wechat)
    MessageType.Unknown -> ""
}
