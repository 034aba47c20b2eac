package app.payment.charge

import android.content.Context
import app.chat.request.ChatRequestApi
import app.chat.session.fetchWithRetry
import app.net.ApiResult
import app.notice.NoticeViewModel
import app.router.Router2
import kotlinx.coroutines.CoroutineScope
import pb.Conversation
import pub.fury.platform.conf.GiftSpec

/** The call the user is placing now: its chat and whether it is a video call. */
object CallCharge {
    @Volatile
    var chatId: Long = 0L
        private set

    @Volatile
    var isVideo: Boolean = false
        private set

    /** A call with [chat]'s user starts: it becomes the current call, and the notice list drops its last failure. */
    @Suppress("UNUSED_PARAMETER")
    fun setState(context: Context, router: Router2, vm: NoticeViewModel, chat: Conversation.Chat, isVideo: Boolean) {
        chatId = chat.chatId
        this.isVideo = isVideo
        vm.failure.postValue(null)
    }
}

/** Charges [price] coins for the call a message asks for, through the coin charge page; the coins paid. */
class ChargeForMessage(
    val router: Router2,
    val source: ChargeSource,
    val price: Int,
    val scene: PayScene,
    val context: Context,
    val uid: Long
) : suspend CoroutineScope.() -> Result<Int> {
    override suspend fun invoke(scope: CoroutineScope): Result<Int> =
        when (val paid = CoinChargeRequest(router, source, price, scene, context, uid).invoke(scope)) {
            is ApiResult.Success -> Result.success(paid.value)
            is ApiResult.Failure -> Result.failure(paid.error)
        }
}

/**
 * Sends [giftCount] of [gift] to [uid] (in chat [cid], none when null); once sent,
 * [giftCoinListener] hears the coins it cost ([totalCount] gifts at the gift's price).
 */
class GiftSendRequest(
    val giftCount: Long,
    val gift: GiftSpec,
    val totalCount: Int,
    val uid: Long,
    val cid: Long?,
    val extra: Any?,
    val router: Router2,
    val context: Context,
    val giftCoinListener: ((Int) -> Unit)?
) : suspend CoroutineScope.() -> ApiResult<Any> {
    override suspend fun invoke(scope: CoroutineScope): ApiResult<Any> {
        val result = fetchWithRetry { sid: String ->
            ChatRequestApi.get().sendGift(sid, uid, gift.id, giftCount.toInt(), cid ?: 0L, 0L)
        }
        if (result is ApiResult.Success) giftCoinListener?.invoke(totalCount * gift.price)
        return result
    }
}
