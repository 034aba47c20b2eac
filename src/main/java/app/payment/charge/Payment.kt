package app.payment.charge

import android.content.Context
import app.chat.session.fetchWithRetry
import app.net.ApiClient
import app.net.ApiResult
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import app.router.Router2
import com.talnomex.android.payment.ChargeCoinsResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import pub.fury.im.common.error.ApiFailure
import pub.fury.im.common.error.CancelFailure
import pub.fury.im.common.error.UnknownFailure
import pub.fury.im.features.user.UserProps
import pub.fury.platform.conf.PaymentInfo
import standin.pay.PaySdk

/** The route of the VIP charge page ({style, reason}); it closes with true once paid. */
const val ROUTE_CHARGE_VIP = "chargeVipA"

/** The route of the coin charge page ({coins, style, reason}); it closes with the chosen [ChargeCoinsResult]. */
const val ROUTE_CHARGE_COIN = "chargeCoinA"

/** What a payment buys; its name is the order's scene on the server ("VIP" makes the payer a VIP). */
enum class PayScene { VIP, COIN, CALL, VIDEO, MATCH_NOT_ENOUGH_COIN, PARTY, WEB, PHONE_CHARGE, WHO_SEE_ME }

/** Where a charge was started from, sent as the charge page's "style"; [scene] is what it buys. */
enum class ChargeSource(val scene: PayScene) {
    VIP(PayScene.VIP),
    VIP_FAB(PayScene.VIP),
    WHO_SEE_ME(PayScene.WHO_SEE_ME),
    CALL(PayScene.CALL),
    VIDEO(PayScene.VIDEO),
    FRIENDS(PayScene.MATCH_NOT_ENOUGH_COIN),
    PARTY_FULL(PayScene.PARTY),
    PARTY_RED_PACKET(PayScene.PARTY),
    PARTY_IMAGE(PayScene.PARTY),
    WEB(PayScene.WEB),
    GET_PHONE_CHARGE(PayScene.PHONE_CHARGE);

    val sceneId: PayScene get() = scene
    fun payScene(): PayScene = scene
    fun toPayScene(): PayScene = scene
    fun chargeType(): PayScene = scene
}

/** The two kinds of product a web page sells. */
enum class PaymentProfile(val scene: PayScene) { VIP(PayScene.VIP), COIN(PayScene.COIN) }

/** [id] is a product (spec) id, or an order sn the server made already; [payment] the way to pay. */
class PaymentOrder(val id: String, val payment: PaymentInfo)

/**
 * Pays [order] for [scene]: the server makes the order (unless [order] holds its sn already), the pay
 * SDK is shown, and the server is asked whether the order was paid. A cancelled pay ends in
 * [CancelFailure]; only a paid order gives the user's props.
 */
class PaymentTask private constructor(
    val host: Router2?,
    val context: Context,
    val order: PaymentOrder,
    val scene: PayScene,
    val sessionId: Long?,
    private val orderIsSn: Boolean
) : suspend CoroutineScope.() -> ApiResult<UserProps> {

    constructor(host: Router2?, context: Context, order: PaymentOrder, scene: PayScene, sessionId: Long?) :
        this(host, context, order, scene, sessionId, false)

    constructor(host: Router2?, context: Context, order: PaymentOrder, profile: PaymentProfile, sessionId: Long?, extra: Any?) :
        this(host, context, order, profile.scene, sessionId, true)

    override suspend fun invoke(scope: CoroutineScope): ApiResult<UserProps> {
        val api = ApiClient.create(PaymentApi::class.java)
        val sn = if (orderIsSn) order.id else {
            when (val made = fetchWithRetry { sid -> api.createOrder(sid, scene.name, order.id, order.payment.method) }) {
                is ApiSuccess -> made.value.sn
                is ApiError -> return ApiError(made.failure)
            }
        }
        when (withContext(Dispatchers.Main) { PaySdk.pay(sn, order.payment.method) }) {
            PaySdk.Answer.PAID -> Unit
            PaySdk.Answer.CANCELLED -> return ApiError(CancelFailure())
            PaySdk.Answer.FAILED -> return ApiError(ApiFailure(-1, "支付失败"))
        }
        return when (val state = fetchWithRetry { sid -> api.queryOrder(sid, sn) }) {
            is ApiSuccess -> state.value.props?.takeIf { state.value.paid }?.let { ApiSuccess(it) }
                ?: ApiError(ApiFailure(-1, "订单未支付"))
            is ApiError -> ApiError(state.failure)
        }
    }
}

/**
 * Opens the VIP charge page for [source] and waits for it: true once a VIP was bought there, else
 * [CancelFailure].
 */
class ChargeRequest(
    val jumpAfterCharged: Boolean,
    val router: Router2,
    val source: ChargeSource,
    val scene: PayScene,
    val productId: String?,
    val context: Context,
    val uid: Long? = null,
    val extra: Any? = null
) : suspend CoroutineScope.() -> ApiResult<Boolean> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<Boolean> = execute()

    suspend fun execute(): ApiResult<Boolean> {
        val paid = try {
            router.request(
                ROUTE_CHARGE_VIP,
                mapOf("style" to source.name, "reason" to scene.name, "product_id" to productId, "uid" to uid, "jump" to jumpAfterCharged)
            )
        } catch (e: IllegalArgumentException) { // no charge page registered
            return ApiError(UnknownFailure(cause = e))
        }
        return if (paid == true) ApiSuccess(true) else ApiError(CancelFailure())
    }
}

/** Opens the coin charge page and pays what was chosen there; the coins bought, or [CancelFailure]. */
class CoinChargeRequest(
    val router: Router2,
    val source: ChargeSource,
    val coins: Int,
    val scene: PayScene,
    val context: Context,
    val uid: Long? = null,
    val extra: Any? = null
) : suspend CoroutineScope.() -> ApiResult<Int> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<Int> {
        val answer = try {
            router.request(ROUTE_CHARGE_COIN, mapOf("coins" to coins, "style" to source.name, "reason" to scene.name))
        } catch (e: IllegalArgumentException) { // no charge page registered
            return ApiError(UnknownFailure(cause = e))
        }
        val chosen = answer as? ChargeCoinsResult ?: return ApiError(CancelFailure())
        return when (val paid = router.pay(context, chosen, scene, uid ?: 0L)) {
            is ApiSuccess -> ApiSuccess(chosen.coins)
            is ApiError -> ApiError(paid.failure)
        }
    }
}

/** [ChargeRequest] under the names the Mine tab passes. */
suspend fun charge(
    jumpAfterCharged: Boolean,
    accountOf: Router2,
    source: ChargeSource,
    sceneId: PayScene,
    extra: String,
    context: Context?
): ApiResult<Boolean> =
    if (context == null) ApiError(CancelFailure()) // the page is gone
    else ChargeRequest(jumpAfterCharged, accountOf, source, sceneId, extra, context).execute()

/** [ChargeRequest] under the names the chat list's quick VIP button passes; [isPopup] is its jumpAfterCharged. */
suspend fun requestCharge(
    isPopup: Boolean,
    router: Router2,
    source: ChargeSource,
    scene: PayScene,
    extra: String,
    context: Context
): ApiResult<Boolean> = ChargeRequest(isPopup, router, source, scene, extra, context).execute()

/** A charge page of [route] is showing already, so no second one is opened. */
fun Router2.isBlocked(route: String): Boolean = hasRoute(route)

/** Pays the coin product chosen on a charge page. */
suspend fun Router2.pay(context: Context, chosen: ChargeCoinsResult, scene: PayScene, sessionId: Long): ApiResult<UserProps> =
    coroutineScope { PaymentTask(this@pay, context, PaymentOrder(chosen.productId, chosen.payment), scene, sessionId).invoke(this) }

/** The value of a success mapped by [transform]; a failure as it is. */
inline fun <T, R> ApiResult<T>.map(transform: (T) -> R): ApiResult<R> = mapResult(transform)
