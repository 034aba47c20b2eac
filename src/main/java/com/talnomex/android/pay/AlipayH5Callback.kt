package com.talnomex.android.pay

import imkit.host.HostViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.MatchConfig
import standin.pay.PaySdk

/** Pays through the pay provider's web page; the outcome is also posted to the host. */
class AlipayH5Callback(private val host: HostViewModel) : MatchConfig.PayCallback {
    override suspend fun pay(orderInfo: String): Boolean {
        val paid = withContext(Dispatchers.IO) { PaySdk.pay(orderInfo, "alipayh5") == PaySdk.Answer.PAID }
        host.payResult.postValue(orderInfo to paid)
        return paid
    }
}
