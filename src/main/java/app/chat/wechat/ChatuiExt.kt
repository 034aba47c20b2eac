package app.chat.wechat

import androidx.fragment.app.Fragment
import app.api.ChatSessionApi
import app.chat.session.fetchWithRetry
import app.net.ApiResult
import pub.fury.im.domain.entity.EChat

/** Sends the other user of [chat] the guide to the WeChat exchange; [callback] runs on the result. */
suspend fun Fragment.sendWeChatGuide(chat: EChat, callback: ApiResult<Any>.() -> Unit) {
    val result = fetchWithRetry { sid -> ChatSessionApi.get().sendWeChatGuide(sid, chat.user.userId, chat.id) }
    if (isAdded) result.callback()
}
