package imkit.host.service

import com.google.protobuf.MessageLite
import imkit.IMSdk
import imkit.host.ImCallback
import imkit.message.ImMessage
import imkit.message.MessageId
import pub.fury.im.imsdk.impl.IMLifecycleObserver

/**
 * The IM service's own handling: a chat message that arrives while the app is in the background
 * goes to [pushChecker], which posts its notification.
 */
class DefaultImService : ImCallback {

    /** Describes the device to the IM server. */
    var deviceInfoProvider: (() -> String)? = null

    /** Posts the notification of a chat message received in the background. */
    var pushChecker: ((ImMessage<MessageLite>) -> Unit)? = null

    init {
        IMSdk.addCallback(this)
    }

    override fun onImMessage(message: ImMessage<MessageLite>) {
        if (message.type == MessageId.PT_ChatMessage && !IMLifecycleObserver.foreground) {
            pushChecker?.invoke(message)
        }
    }
}
