package com.talnomex.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import pub.fury.platform.conf.PaymentInfo

/** A pay button of the VIP page, showing the way to pay it stands for. */
class PayBtn @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
    }

    fun bind(info: PaymentInfo) {
        text = when (info.method) {
            "alipay", "alipayh5" -> "支付宝支付"
            "wxpayh5" -> "微信支付"
            else -> info.method
        }
    }
}
