package app.chat.session

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.net.ApiResult
import app.notice.NoticeViewModel
import app.router.Router2
import pb.Conversation
import pub.fury.im.domain.entity.EMessage
import pub.fury.platform.conf.GiftSpec

/** What the IM chat session needs of the app: the user's state, the chat page, gifts, calls and their charges. */
interface ChatSessionDep {
    /** Where the session was opened from. */
    val source: String

    fun getIsVip(): LiveData<Boolean>

    /** The page of [chat]'s messages. */
    fun createChatFragment(chat: Conversation.Chat): Fragment

    val sessionType: Int

    val callMode: Int

    /** Sends [giftCount] of [gift] to [uid] (in chat [cid]); [giftCoinListener] hears the coins it cost. */
    suspend fun playGiftEffect(
        context: Context,
        router: Router2,
        gift: GiftSpec,
        giftCount: Long,
        uid: Long,
        cid: Long?,
        totalCount: Int,
        giftCoinListener: ((Int) -> Unit)?
    ): ApiResult<Any>

    suspend fun stopCallSession()

    /** Charges [coins] for a call on channel [channelId]. */
    suspend fun startCall(context: Context, router: Router2, isVideo: Boolean, coins: Int, channelId: Long)

    suspend fun chargeVipForCall(context: Context, router: Router2, isVideo: Boolean, uid: Long): ApiResult<Unit>

    suspend fun setCallingState(context: Context, router: Router2, vm: NoticeViewModel, chat: Conversation.Chat, isVideo: Boolean)

    /** Charges the call [msg] asks for; the coins paid. */
    suspend fun startCallFromMessage(context: Context, router: Router2, msg: EMessage): Result<Int>
}
