package app.payment.vip

import app.config.AppConfigHolder
import app.net.ApiResult
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import pub.fury.platform.conf.PaymentInfo

// The VIP page's three pay buttons take the app config's pay methods in order; a button whose method
// is not configured gets null (its click then ends without an order).
fun AppUtils.primaryPaymentInfo(): PaymentInfo? = AppConfigHolder.config?.payments?.getOrNull(0)

fun AppUtils.secondaryPaymentInfo(): PaymentInfo? = AppConfigHolder.config?.payments?.getOrNull(1)

fun AppUtils.tertiaryPaymentInfo(): PaymentInfo? = AppConfigHolder.config?.payments?.getOrNull(2)

/** Runs [task] (a pay task) and waits for its result. */
suspend fun <T> AppUtils.awaitTask(task: suspend CoroutineScope.() -> ApiResult<T>): ApiResult<T> = coroutineScope { task() }

/** Toasts the string [resId]. */
fun AppUtils.showToast(resId: Int) = showToastResource(resId, false, 0)
