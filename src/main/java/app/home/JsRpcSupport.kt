package app.home

import android.webkit.JsPromptResult
import app.config.AppConfigHolder
import app.net.ApiResult
import kotlinx.coroutines.CoroutineScope
import pub.fury.platform.conf.PaymentInfo

/** Answers the page's prompt: done. */
fun JsPromptResult.confirmSuccess() = app.util.confirmSuccess(this)

/** Answers the page's prompt: failed. */
fun JsPromptResult.confirmFailure() = app.util.confirmFailure(this)

fun showToast(resId: Int) = app.util.showToastResource(resId)

/** The pay ways the config offers, by method. */
fun findWechatH5Payment(): PaymentInfo? = findPayment("wxpayh5")

fun findAlipayH5Payment(): PaymentInfo? = findPayment("alipayh5")

fun findAlipayPayment(): PaymentInfo? = findPayment("alipay")

private fun findPayment(method: String): PaymentInfo? = AppConfigHolder.payments.firstOrNull { it.method == method }

/** Runs a request block in its own scope and hands back its result as it is. */
suspend fun <T> scopedCoroutine(block: suspend CoroutineScope.() -> ApiResult<T>): ApiResult<T> =
    app.util.scopedCoroutine(block)
