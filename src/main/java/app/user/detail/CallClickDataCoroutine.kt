/*
 * Handles a chat response for a call click: it fires the video or voice call-start hook, then,
 * given a chat and an attached context, reloads the page data and starts the call.
 */
package app.user.detail

import app.call.CallStarter
import app.common.api.chat.ChatResponse
import app.layout.OdinLayoutConfig
import app.layout.onVideoCallStart
import app.layout.onVoiceCallStart

class CallClickDataCoroutine(private val parent: CallClickCoroutine) {
    suspend fun run(data: ChatResponse) {
        if (parent.video) {
            OdinLayoutConfig.onVideoCallStart()
        } else {
            OdinLayoutConfig.onVoiceCallStart()
        }
        val chat = data.chat ?: return
        val context = parent.owner.context ?: return
        parent.owner.viewModel.reload()
        CallStarter.start(context, chat, parent.video)
    }
}
