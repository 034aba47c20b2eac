package app.payment.charge

import android.content.Context
import app.net.ApiResult
import app.router.Router2

/** The coin charge a call started from a message takes: the coins bought, or the failure. */
typealias ChargeForMessage = CoinChargeRequest

/**
 * The charge a paid party action ([source]: red packet, image) takes first: the charge page for
 * [scene]; true once paid there, else [pub.fury.im.common.error.CancelFailure].
 */
class ChargeCoroutine(
    val context: Context,
    val router: Router2,
    val source: ChargeSource,
    val scene: PayScene,
    val extra: String
) {
    suspend fun run(): ApiResult<Boolean> = ChargeRequest(false, router, source, scene, extra, context).execute()
}

/** The charge a pinned (top) party message takes before it is sent. */
object ChargeTextSender {
    suspend fun send(context: Context, router: Router2): ApiResult<Boolean> =
        ChargeCoroutine(context, router, ChargeSource.PARTY_FULL, ChargeSource.PARTY_FULL.toPayScene(), "").run()
}
