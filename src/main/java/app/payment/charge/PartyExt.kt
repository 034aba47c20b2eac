package app.payment.charge

import android.content.Context
import app.login.LoginManager
import app.net.ApiResult
import app.router.Router2

/**
 * The gate of a paid party action ([source], buying [scene]): a VIP passes at once, anyone else
 * passes once a VIP was bought on the charge page.
 */
class ChargeCoroutine(
    private val context: Context,
    private val router: Router2,
    private val source: ChargeSource,
    private val scene: PayScene,
    private val extra: String,
) {
    suspend fun run(): ApiResult<Boolean> =
        if (LoginManager.isVip()) ApiResult.ApiSuccess(true)
        else ChargeRequest(false, router, source, scene, extra, context).execute()
}

/** The charge of a party's paid top message. */
object ChargeTextSender {
    suspend fun send(context: Context, router: Router2): ApiResult<Boolean> =
        ChargeCoroutine(context, router, ChargeSource.PARTY_FULL, ChargeSource.PARTY_FULL.toPayScene(), "").run()
}
