/*
 * Hands the order to the pay SDK on the IO dispatcher and reports true only for a PAID answer.
 */
package com.talnomex.android.pay

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.MatchConfig
import standin.pay.PaySdk

/** Pays with the Alipay app from [activity]. */
class AlipayCallback(private val activity: Activity) : MatchConfig.PayCallback {
    override suspend fun pay(orderInfo: String): Boolean {
        // If the activity is finishing, the payment fails without calling the SDK.
        if (activity.isFinishing) return false
        return withContext(Dispatchers.IO) { PaySdk.pay(orderInfo, "alipay") == PaySdk.Answer.PAID }
    }
}
