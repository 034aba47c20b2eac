package app.chat.session2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pb.Conversation.ChatMessage
import pub.fury.platform.conf.GiftSpec

/**
 * Plays the effect of an incoming gift [message] ([gift], [count] of it) on the session page, once
 * per message and at least a second; effects of several messages play one after the other, then
 * the effect layer hides.
 */
class GiftEffectTask(
    private val page: ChatSessionPage,
    private val gift: GiftSpec,
    private val count: Long,
    private val message: ChatMessage
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        effectLock.withLock {
            GiftEffectJob(page).run(true, gift, false)
            GiftEffectJob(page).run(false, null, false)
        }
    }

    private companion object {
        val effectLock = Mutex()
    }
}
