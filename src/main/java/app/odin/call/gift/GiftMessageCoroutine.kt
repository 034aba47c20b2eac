package app.odin.call.gift

import app.login.LoginManager
import pb.Conversation
import pub.fury.platform.conf.GiftSpec

/**
 * Queues the gift of an incoming chat message for playback on the call screen.
 */
class GiftMessageCoroutine(
        private val callUi: OdinCallUI,
        private val giftSpec: GiftSpec,
        private val giftCount: Long,
        private val chatMessage: Conversation.ChatMessage,
        ) {

    /**
     * Does nothing without a play queue; the flag marks gifts from the logged-in user.
     */
    suspend operator fun invoke() {
        val queue = callUi.giftPlayQueue
        if (queue != null) {
            val userId = chatMessage.user.userId
            // Counts above Int.MAX_VALUE wrap on toInt().
            queue.enqueue(giftSpec, giftCount.toInt(), LoginManager.uid == userId)
        }
    }
}
