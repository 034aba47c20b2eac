package app.chat.session2

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chat.R
import app.net.ApiResult
import app.notice.NoticeViewModel
import app.payment.charge.CallServiceHelper
import app.router.Router2
import app.util.AppUtils
import app.util.entityUser
import com.blankj.utilcode.util.Utils
import core.chat.page.base.Chat2MsgListUI
import imkit.IMSdk
import imkit.ext.toEMessage
import kotlinx.coroutines.CoroutineScope
import pb.Conversation
import pub.fury.im.domain.entity.EChat
import pub.fury.im.model.type.ChatType
import pub.fury.lib.meta.Failure
import pub.fury.platform.conf.GiftSpec

// The IM kit's session page calls, charges and sends gifts through the app's bridge
// (IMSdk.sessionDep, the app's IMDepImpl), as ChatSessionDep says.

/** The call button shows while a call can be placed (none runs and the call server takes calls). */
class CallFabObserver(private val page: ChatSessionPage) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        page.findViewCached(R.id.callFab)?.visibility = if (t == true) View.VISIBLE else View.GONE
    }
}

/**
 * Calls the chat's user, a [video] call or a voice one: past the auth check (19 video, 18 voice)
 * the call becomes the current one (setCallingState) and the server prices it; coins that don't
 * cover it are charged (startCall) and the call waits for the user's next try, else it is placed.
 */
fun ChatSessionPage.placeCall(video: Boolean) {
    AppUtils.runAfterUnlock(activity, if (video) 19 else 18) {
        val dep = IMSdk.sessionDep ?: return@runAfterUnlock
        val context = context ?: return@runAfterUnlock
        val chat = session()
        dep.setCallingState(context, router(), ViewModelProvider(requireActivity())[NoticeViewModel::class.java], chat, video)
        CallServiceHelper.showCall(context, router(), chat.toEChat(), false, video) { dep.startCall(context, router(), video, 1, chat.chatId) }
    }
}

/** A call [message] of the list was tapped: the call it asks for is charged (startCallFromMessage), then, paid, placed. */
suspend fun Chat2MsgListUI.callBack(message: Conversation.ChatMessage) {
    val dep = IMSdk.sessionDep ?: return
    val context: Context = context ?: return
    val paid = dep.startCallFromMessage(context, router(), message.toEMessage())
    if (paid.isSuccess) CallServiceHelper.showCall(context, router(), session().toEChat(), false, message.content.call.isVideo)
}

/**
 * Sends [count] of [spec] to [userId] in chat [chatId] through the bridge (playGiftEffect); a
 * failure goes to [callback] too. Without a bridge the gift goes to the server straight.
 */
suspend fun sendGift(
    userId: Long, spec: GiftSpec, count: Int, chatId: Long, partyId: Long, router: Router2, context: CoroutineScope,
    callback: ((Failure) -> Unit)?
): ApiResult<Any> {
    val dep = IMSdk.sessionDep ?: return app.chat.request.sendGift(userId, spec, count, chatId, partyId, router, context, callback)
    val result = dep.playGiftEffect(Utils.getApp(), router, spec, count.toLong(), userId, chatId, count, null)
    if (result is ApiResult.Failure) callback?.invoke(result.error)
    return result
}

/** The chat as the app's call path takes it. */
private fun Conversation.Chat.toEChat(): EChat {
    val now = System.currentTimeMillis() / 1000
    return EChat(chatId, user.entityUser(now), ChatType.WithUser, null, 0, isTop, false, now, null)
}
