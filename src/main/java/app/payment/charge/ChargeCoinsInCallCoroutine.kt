/*
 * Charges coins for a call as an invokable suspend object: it stops early if "chargeCoinsInCall"
 * is blocked, requests a charge for the given minutes, then passes that charge to the router's pay
 * step.
 */
package app.payment.charge

import android.content.Context
import android.util.Log
import app.common.Results
import app.chat.session.requestWithDefaults
import app.chat.session.toResult
import app.util.AppUtils
import com.talnomex.android.payment.ChargeCoinsResult
import pub.fury.im.common.error.CancelFailure
import app.net.ApiResult
import app.router.Router2
import kotlinx.coroutines.CoroutineScope

/** Charges coins for a call of [minutes] before it starts; [sessionId] is the call's channel. */
class ChargeCoinsInCallCoroutine(
    val paymentService: Router2,
    val isVideo: Boolean,
    val minutes: Int,
    val context: Context,
    val sessionId: Long
) : suspend CoroutineScope.() -> ApiResult<Boolean> {
    /**
     * The scope is ignored; all work happens in the extension below.
     */
    override suspend fun invoke(scope: CoroutineScope): ApiResult<Boolean> = invokeSuspend()
}

/**
 * Charge in call
 */
internal suspend fun ChargeCoinsInCallCoroutine.invokeSuspend(): ApiResult<Boolean> {
    if (paymentService.isBlocked("chargeCoinsInCall")) {
        return Results.blockedResult()
    }

    // Video calls are charged as VIDEO and others as CALL, and the pay scene is derived from that
    // choice.
    val style = if (isVideo) ChargeSource.VIDEO else ChargeSource.CALL
    val reason = style.toPayScene()

    val chargeCoins = paymentService.requestWithDefaults<ChargeCoinsResult?>("chargeCoinsInCall", builder = {
        this["minutes"] = minutes
        this["coins"] = 0
        this["style"] = style.name
        this["reason"] = reason.name
    })

    // A null charge is logged as a cancel and returned as a CancelFailure, so pay is never
    // reached.
    if (chargeCoins == null) {
        Log.i("PaymentManager", "User canceled")
        return CancelFailure().toResult()
    }

    // The payment's own value is discarded, so any success becomes true.
    return AppUtils.scopedCoroutine { paymentService.pay(context, chargeCoins, reason, sessionId) }.map { true }
}
