package app.payment.charge

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.chat.session.fetchWithRetry
import app.login.LoginManager
import app.net.ApiResult
import app.odin.call.gift.CallApi
import app.odin.call.gift.CallStartResp
import app.odin.call.gift.FeedbackPopUpJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.router.Router2
import app.util.AppUtils
import app.util.entityUser
import app.util.scopedCoroutine
import pb.Session
import pub.fury.im.domain.entity.EChat
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.EUser
import pub.fury.im.features.conversation.session.call.service.RtcFGService
import pub.fury.im.model.type.ChatType
import pub.fury.im.model.type.MessageType
import pub.fury.im.model.type.SendState

/**
 * Starts a chosen call: the server prices it and says whether the coins cover it; when they don't (or
 * [needPay]) the coins are charged first; then the call service runs the call, whose screen is "ttCall".
 */
object CallServiceHelper {

    /** The call screen's route. */
    const val CALL_ROUTE = "ttCall"

    init {
        RtcFGService.callEndListener = ::onCallEnded
    }

    /** A call ended: the server keeps it with the [seconds] talked, then the feedback pop-up may ask about a call that lasted. */
    private fun onCallEnded(call: EMessage, seconds: Long) {
        GlobalScope.launch(Dispatchers.Main) {
            val roomId = with(AppUtils) { call.roomId() }
            fetchWithRetry { sid -> CallApi.get().endCall(sid, roomId, seconds) }
            if (seconds > 0) FeedbackPopUpJob(call).invokeSuspend()
        }
    }

    /** [charge]: how a bridge (the IM kit's) charges the coins instead; the call then waits for the next try. */
    @JvmOverloads
    suspend fun showCall(
        context: Context, router2: Router2, chat: EChat, needPay: Boolean, video: Boolean = false, charge: (suspend () -> Unit)? = null
    ): ApiResult<Boolean> {
        val start = fetchWithRetry { sid -> CallApi.get().startCall(sid, chat.user.id, if (video) 1 else 0) }
        if (start !is ApiResult.Success) {
            (start as? ApiResult.Failure)?.let { AppUtils.showFailureDefault(it.failure) }
            return start as ApiResult.Failure
        }
        if (needPay || start.value.needPay) {
            if (charge != null) return charge().let { ApiResult.ApiSuccess(false) }
            val paid = scopedCoroutine(ChargeCoinsInCallCoroutine(router2, video, 1, context, chat.id))
            if (paid is ApiResult.Failure) AppUtils.showFailureDefault(paid.failure)
            if (paid !is ApiResult.Success || !paid.value) return paid
        }
        val call = callMessage(chat, start.value, video)
        val intent = Intent(context, RtcFGService::class.java)
        context.startService(intent)
        val app = context.applicationContext
        app.bindService(intent, CallConnection(call).also { it.boundContext = app }, Context.BIND_AUTO_CREATE)
        return ApiResult.ApiSuccess(true)
    }

    /** The message that carries the call: from this user to [chat]'s user, at the price the server gave, in the room it gave. */
    fun callMessage(chat: EChat, start: CallStartResp, video: Boolean): EMessage {
        val me = LoginManager.toEUser() ?: EUser(LoginManager.getUid() ?: 0L, "", "", pub.fury.im.model.type.Gender.UNKNOWN, 0, null,
            false, false, false, false, false, 0, 0)
        val content = Session.Chat2Content.newBuilder()
            .setCall(Session.Chat2CT_Call.newBuilder().setRoomId(start.roomId).setIsVideo(video)).build()
        val callee = if (video) chat.user.copy(videoPrice = start.price) else chat.user.copy(voicePrice = start.price)
        return EMessage(chat.id, start.messageId, 0L, 0L, me, callee, content.toByteArray(), MessageType.Call,
            System.currentTimeMillis() / 1000, SendState.FINISHED, ChatType.WithUser, false, false, false)
    }

    /**
     * A call that [message] (the IM's call message, packet [messageId]) places to this user: the call service
     * rings it on the call screen, unless a call runs already.
     */
    fun ring(context: Context, message: pb.Conversation.ChatMessage, messageId: Long) {
        if (imkit.call.manager.CallManager.isCalling()) return
        val me = LoginManager.toEUser() ?: EUser(LoginManager.getUid() ?: 0L, "", "", pub.fury.im.model.type.Gender.UNKNOWN, 0, null,
            false, false, false, false, false, 0, 0)
        val content = Session.Chat2Content.newBuilder().setCall(message.content.call).build()
        val call = EMessage(message.chatId, messageId, 0L, 0L, message.user.entityUser(0L), me, content.toByteArray(), MessageType.Call,
            message.sendTime, SendState.FINISHED, ChatType.WithUser, false, false, false)
        val intent = Intent(context, RtcFGService::class.java)
        context.startService(intent)
        val app = context.applicationContext
        app.bindService(intent, CallConnection(call, true).also { it.boundContext = app }, Context.BIND_AUTO_CREATE)
    }

    /** Hands the call to the service once it is bound: [incoming] rings it, else it is placed. */
    private class CallConnection(private val call: EMessage, private val incoming: Boolean = false) : ServiceConnection {
        var boundContext: Context? = null

        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val service = (binder as? RtcFGService.LocalBinder)?.service ?: return unbind()
            if (incoming) service.ring(call, CALL_ROUTE) else service.begin(call, CALL_ROUTE)
            unbind()
        }

        private fun unbind() {
            boundContext?.unbindService(this)
            boundContext = null
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }
}
