/*
 * Handles one request that web page JavaScript sends through a prompt dialog, choosing a branch by
 * the request's action name. Each branch answers the waiting JsPromptResult with success, failure
 * or a value, either right away or from a callback, and most branches then start a PlaygroundUtils
 * or payment flow through the Router2. Parameters are read from the request body as query
 * parameters, and a missing key becomes an empty string. After a coin charge, a VIP charge or a
 * successful purchase, the optional WebView reloads so the page shows the new state.
 */
package app.home

import android.webkit.JsPromptResult
import android.webkit.WebView
import app.resources.bridge.JsRpcRequest
import app.router.Router2
import app.chat.session.parseQueryParams
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import app.util.scopedCoroutine
import app.payment.charge.PaymentOrder
import app.payment.charge.PaymentProfile
import app.payment.charge.PaymentTask
import app.login.LoginManager
import com.talnomex.android.core.ApkInstallUtils
import com.talnomex.android.features.home.MainActivity
import pub.fury.im.features.user.UserProps
import com.talnomex.android.R as Res
import app.util.showDefault
import app.util.showToast

class JsRpcCallCoroutine(
    private val request: JsRpcRequest,
    private val callService: Router2,
    private val promptResult: JsPromptResult,
    private val activity: MainActivity,
    private val webView: WebView?
) {
    suspend operator fun invoke() {
        // The JavaScript prompt stays open until promptResult is confirmed, so every branch below
        // confirms it, either directly or inside a callback.
        when (request.action) {
            "charge_coin" -> {
                // The prompt is confirmed before the charge starts, so the page does not wait for
                // it. The outcome then shows up as a page reload on success or as the failure's
                // default display.
                promptResult.confirmSuccess()
                PlaygroundUtils.chargeCoins(
                    context = activity,
                    router = callService,
                    onSuccess = {
                        webView?.reload()
                    },
                    onFailure = { failure ->
                        failure.showDefault()
                    }
                )
            }
            "phone_recharge" -> {

                // The stored user's phoneRechargeFlag is passed on, and it counts as false when
                // there is no user info. The prompt is answered only from the callbacks, so the
                // page waits for the outcome.
                val userInfo = LoginManager.getUserInfo()

                PlaygroundUtils.phoneRecharge(
                    activity,
                    callService,
                    userInfo?.phoneRechargeFlag ?: false,
                    {
                        promptResult.confirmSuccess()
                    },
                    {
                        promptResult.confirmFailure()
                        activity.showToast("领取失败,请重试")
                    }
                )

            }
            "phone_recharge_sign" -> {

                // This follows the same pattern as phone_recharge, using the sign-in variant.
                // Failure shows its own toast.
                val userInfo = LoginManager.getUserInfo()

                PlaygroundUtils.phoneRechargeSign(
                    activity,
                    callService,
                    userInfo?.phoneRechargeFlag ?: false,
                    {
                        promptResult.confirmSuccess()
                    },
                    {
                        promptResult.confirmFailure()
                        activity.showToast("签到失败,请重试")
                    }
                )

            }
            "phone_recharge_vip" -> {

                // The sn parameter is used as the VIP product id, and it is an empty string when
                // absent.
                val queryParams = request.body.parseQueryParams()
                val sn = queryParams["sn"] ?: ""
                promptResult.confirmSuccess()
                PlaygroundUtils.chargeVip(
                    context = activity,
                    router = callService,
                    productId = sn,
                    onSuccess = {
                        webView?.reload()
                    },
                    onFailure = { failure ->
                        failure.showDefault()
                    }
                )

            }
            "invite" -> {
                val queryParams = request.body.parseQueryParams()
                val content = queryParams["content"] ?: ""

                // An empty or missing content parameter fails the prompt at once, and the invite
                // is not started.
                if (content.isEmpty()) {
                    showToast(Res.string.invitation_failed)
                    promptResult.confirmFailure()
                    return
                }

                PlaygroundUtils.invite2(activity, callService,content) {
                    // The callback's value goes back to the page as its string form.
                    promptResult.confirm("$it")
                }
            }

            "apk" -> {
                // The prompt is answered before the download starts, so the page is not kept
                // waiting on it.
                promptResult.confirmSuccess()
                val queryParams = request.body.parseQueryParams()
                val apkUrl = queryParams["apk_url"] ?: ""
                ApkInstallUtils.startDownload(activity, apkUrl, true)
            }

            "clockin" -> {
                // Check-in answers the prompt only from its callbacks: success confirms, and
                // failure confirms failure and shows a toast.
                PlaygroundUtils.autoCheckIn(
                    callService,
                    {
                        promptResult.confirmSuccess()
                    },{
                        promptResult.confirmFailure()
                        activity.showToast("签到失败,请重试")
                    }
                )

            }

            "buy_product" -> {
                promptResult.confirmSuccess()
                val queryParams = request.body.parseQueryParams()
                val sn = queryParams["sn"] ?: ""
                val payType = queryParams["pay_type"] ?: ""
                val type = queryParams["type"] ?: ""
                // sn, pay_type and type are all required. If any one is empty, an error toast is
                // shown and nothing is charged.
                if (sn.isEmpty() || payType.isEmpty() || type.isEmpty()) {
                    activity.showToast("支付参数错误")
                    return
                }

                // pay_type is compared with the payType of the WeChat H5, Alipay H5 and Alipay
                // methods in that order, and the first match wins. If a finder returns null, its
                // branch compares against null, which the non-empty payType never equals.
                val paymentMethod = when (payType) {
                    findWechatH5Payment()?.payType -> findWechatH5Payment()
                    findAlipayH5Payment()?.payType -> findAlipayH5Payment()
                    findAlipayPayment()?.payType -> findAlipayPayment()
                    else -> null
                }


                if (paymentMethod == null) {
                    activity.showToast("不支持的支付类型 $payType")
                    return
                }

                // A type of "vip" or "coin" picks the payment profile, and any other value stops
                // with a toast.
                val profile = when(type) {
                    "vip" -> PaymentProfile.VIP
                    "coin" -> PaymentProfile.COIN
                    else -> {
                        null
                    }
                }

                if (profile == null) {
                    activity.showToast("支付参数错误 $profile")
                    return
                }
                // The order pairs the product id with the chosen method. PaymentTask then runs
                // through scopedCoroutine, and its result goes to handleResult.
                val paymentOrder = PaymentOrder(sn,paymentMethod)
                val result = scopedCoroutine<UserProps>(PaymentTask(callService, activity, paymentOrder, profile, null, null))
                    handleResult(result)

            }
            else -> {
                // Unlisted actions fail the prompt so the page is not left waiting.
                promptResult.confirmFailure()
            }
        }
    }

    /**
     * Only ApiSuccess and ApiError are acted on. Success shows a toast and reloads the page, an
     * error goes to its default display, and any other result is ignored.
     */
    private fun handleResult(result: Any?) {
        if (result is ApiSuccess<*>) {
            val userProps = result.value as UserProps
            activity.showToast("支付成功")
            webView?.reload()
        }
        if (result is ApiError) {
            result.value.showDefault()
        }
    }
}
