package app.chat.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pub.fury.im.domain.entity.EMessage
import pub.fury.platform.conf.GiftSpec

/**
 * Plays the effect of an incoming gift [message] ([gift], [count] of it) on the session page, once
 * per message and at least a second; effects of several messages play one after the other. Then
 * the effect layer hides and [onDone] runs.
 */
class GiftEffectTask(
    private val page: Chat2SessionPage,
    private val gift: GiftSpec,
    private val count: Long,
    private val message: EMessage,
    private val onDone: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        effectLock.withLock {
            page.giftDoubleHitCoroutine(true, gift, false)
            page.giftDoubleHitCoroutine(false, null, false)
        }
        onDone?.invoke()
    }

    private companion object {
        val effectLock = Mutex()
    }
}
