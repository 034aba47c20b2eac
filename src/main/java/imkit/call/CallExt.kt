package imkit.call

import android.view.View
import app.net.ApiResult
import com.google.protobuf.MessageLite
import imkit.host.viewmodel.NoticeViewModel
import imkit.host.viewmodel.chat.ChatViewModel
import pb.Conversation

/** Builds a protobuf request of type [T]: [block] fills the builder of T. */
inline fun <reified T : MessageLite> buildRequest(block: (MessageLite.Builder) -> Unit): T {
    val builder = T::class.java.getMethod("newBuilder").invoke(null) as MessageLite.Builder
    block(builder)
    return builder.build() as T
}

/** Drops the pending in-app notice of a new message. */
fun clearNoticeState() {
    NoticeViewModel.clear()
}

/** Fades the view out over 300 ms, then hides it. */
fun View.fadeOut() {
    animate().cancel()
    animate().alpha(0f).setDuration(300L).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }.start()
}

/** The chat of the signed-in user with [userId], opened when there is none. */
suspend fun findChat(chatViewModel: ChatViewModel, userId: Long, token: String?): ApiResult<Conversation.Chat> =
    chatViewModel.chatWith(userId, token)
