package app.payment.charge

import android.content.Context
import android.content.Intent
import app.net.ApiResult
import app.router.Router2
import app.util.scopedCoroutine
import pub.fury.im.domain.entity.EChat
import pub.fury.im.features.conversation.session.call.service.RtcFGService

/** Starts the call service of a chosen call, after the coins are paid when the call needs them. */
object CallServiceHelper {

    suspend fun showCall(context: Context, router2: Router2, chat: EChat, needPay: Boolean): ApiResult<Boolean> {
        if (needPay) {
            val paid = scopedCoroutine(ChargeCoinsInCallCoroutine(router2, false, 1, context, chat.id))
            if (paid !is ApiResult.Success || !paid.value) return paid
        }
        context.startService(Intent(context, RtcFGService::class.java))
        return ApiResult.Success(true)
    }
}
