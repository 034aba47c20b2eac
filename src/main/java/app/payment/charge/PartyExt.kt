package app.payment.charge

import android.content.Context
import app.net.ApiResult
import app.router.Router2

/** The charge a paid party action needs ([source], buying [scene]); [run] is true once paid. */
class ChargeCoroutine(
    private val context: Context,
    private val router: Router2,
    private val source: ChargeSource,
    private val scene: PayScene,
    private val extra: String,
) {
    suspend fun run(): ApiResult<Boolean> = ChargeRequest(false, router, source, scene, extra, context).execute()
}

/** The charge of a party's paid top message. */
object ChargeTextSender {
    suspend fun send(context: Context, router: Router2): ApiResult<Boolean> =
        ChargeCoroutine(context, router, ChargeSource.PARTY_FULL, ChargeSource.PARTY_FULL.toPayScene(), "").run()
}
