/*
 * Supplies the chat session with its dependencies, handing each request to SessionUtils,
 * OdinLayoutConfig, CallCharge or a charge coroutine. Each charge or gift action is wrapped in
 * scopedCoroutine, and results come back as Result values. The VIP flag passed in is handed back
 * as is, and the session type and call mode are read from SessionUtils on every access.
 */
package app.chat.session2

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.chat.ChatFragment
import app.chat.session.ChatSessionDep
import app.layout.OdinLayoutConfig
import app.login.SessionUtils
import app.notice.NoticeViewModel
import app.payment.charge.CallCharge
import app.payment.charge.ChargeCoinsInCallCoroutine
import app.payment.charge.ChargeForMessage
import app.payment.charge.ChargeRequest
import app.payment.charge.ChargeSource
import app.payment.charge.GiftSendRequest
import app.router.Router2
import app.util.calculateCallPrice
import app.util.isVideoCall
import app.util.remoteUser
import app.util.scopedCoroutine
import pb.Conversation
import pub.fury.im.domain.entity.EMessage
import pub.fury.platform.conf.GiftSpec
import pub.fury.platform.router.ui.RouterActivity

internal class IMDepImpl(
    val navAct: RouterActivity,
    private val isVip: LiveData<Boolean>
) : ChatSessionDep {
    override val source: String
        get() = ""

    override fun getIsVip(): LiveData<Boolean> {
        return isVip
    }


    /**
     * Puts the chat into the arguments as protobuf bytes under the key "chat". It keeps any
     * existing arguments bundle and makes a new one only if there is none.
     */
    override fun createChatFragment(chat: Conversation.Chat): Fragment {
        val fragment = ChatFragment()
        val args = fragment.arguments ?: Bundle()
        args.putByteArray("chat", chat.toByteArray())
        fragment.arguments = args
        return fragment
    }

    override val sessionType: Int
        get() = SessionUtils.propsFirst

    /**
     * Hands the gift, count, target ids and coin listener to a GiftSendRequest run through
     * scopedCoroutine; the order of the arguments must match the GiftSendRequest constructor.
     */
    override suspend fun playGiftEffect(
        context: Context,
        router: Router2,
        gift: GiftSpec,
        giftCount: Long,
        uid: Long,
        cid: Long?,
        totalCount: Int,
        giftCoinListener: ((Int) -> Unit)?
    ) =
        scopedCoroutine(
            GiftSendRequest(
                giftCount,
                gift,
                totalCount,
                uid,
                cid,
                null,
                router,
                context,
                giftCoinListener
            )
        )

    /**
     * Ending a call only reloads the props from SessionUtils.
     */
    override suspend fun stopCallSession() {
        SessionUtils.refreshProps()
    }

    override suspend fun startCall(
        context: Context,
        router: Router2,
        isVideo: Boolean,
        coins: Int,
        channelId: Long
    ) {
        scopedCoroutine(
            ChargeCoinsInCallCoroutine(
                router,
                isVideo,
                coins,
                context,
                channelId
            )
        )
    }

    override val callMode: Int
        get() = SessionUtils.propsSecond

    /**
     * Chooses VIDEO or CALL as the charge source and takes the pay scene from that same source.
     * The map turns a successful result into Unit and keeps any failure.
     */
    override suspend fun chargeVipForCall(
        context: Context,
        router: Router2,
        isVideo: Boolean,
        uid: Long
    ) = scopedCoroutine(
        ChargeRequest(
            false,
            router,
            if (isVideo) ChargeSource.VIDEO else ChargeSource.CALL,
            (if (isVideo) ChargeSource.VIDEO else ChargeSource.CALL).toPayScene(),
            "",
            context,
            uid
        )
    ).map { Unit }

    override suspend fun setCallingState(
        context: Context,
        router: Router2,
        vm: NoticeViewModel,
        chat: Conversation.Chat,
        isVideo: Boolean
    ) {

        // A video call starts a layout config request and a voice call ends it, both before the
        // calling state is set.
        if (isVideo) {
            OdinLayoutConfig.beginRequest()
        } else {
            OdinLayoutConfig.endRequest()
        }

        CallCharge.setState(context, router, vm, chat, isVideo)
    }

    override suspend fun startCallFromMessage(
        context: Context,
        router: Router2,
        msg: EMessage
    ): Result<Int> {
        // The message decides both the charge source and the price, and the call is charged to the
        // message's remote user.
        val chargeSource = if (msg.isVideoCall) ChargeSource.VIDEO else ChargeSource.CALL
        return scopedCoroutine(
            ChargeForMessage(
                router,
                chargeSource,
                msg.calculateCallPrice,
                chargeSource.toPayScene(),
                context,
                msg.remoteUser.userId
            )
        )
    }
}
