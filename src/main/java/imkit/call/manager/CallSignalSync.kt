package imkit.call.manager

import android.os.Handler
import android.os.Looper
import app.payment.charge.CallServiceHelper
import com.google.protobuf.MessageLite
import imkit.IMSdk
import imkit.message.ImMessage
import pb.Conversation
import imkit.host.ImCallback

/** Keeps the running call in step with the IM session: a lost session ends the call. */
object CallSignalSync : ImCallback {

    fun attach() {
        IMSdk.addCallback(this)
    }

    fun detach() {
        IMSdk.removeCallback(this)
    }

    override fun onAuthInvalidated() {
        CallManager.service?.finish()
    }

    /** A call message from another user is a call placed to this one: it rings (on the main thread). */
    override fun onImMessage(message: ImMessage<MessageLite>) {
        val call = message.payload as? Conversation.ChatMessage ?: return
        if (call.type != Conversation.ChatMessageType.CMT_Call || !call.content.hasCall() || message.from == IMSdk.client?.userId) return
        val context = IMSdk.client?.context ?: return
        Handler(Looper.getMainLooper()).post { CallServiceHelper.ring(context, call, message.id) }
    }
}
