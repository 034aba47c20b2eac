package com.talnomex.android.features.me.profit

import app.layout.time.TimeFormatter
import app.shared.ui.payment.models.CoinBillItemModel
import com.airbnb.epoxy.TypedEpoxyController
import com.google.gson.annotations.SerializedName
import com.talnomex.android.features.session.notice.ClickKeyWords

/** One change of the user's points: what for, how many (signed), when (ms); [keyWords] links a page. */
class IntegralExchangeDetail(
    @SerializedName("title") val title: String?,
    @SerializedName("integral") val integral: Int,
    @SerializedName("time") val time: Long,
    @SerializedName("key_words") val keyWords: ClickKeyWords? = null,
)

/** An exchange option: [amount] yuan (or [title]) for [integral] points. */
class ExchangeMoneyModel(
    @JvmField @SerializedName("image_url") val imageUrl: String?,
    @JvmField @SerializedName("title") val title: String?,
    @JvmField @SerializedName("amount") val amount: Int,
    @JvmField @SerializedName("integral") val integral: Int,
)

/** A withdrawal option of the withdraw page: [amount] yuan for [integral] points. */
class WithDrawModel(
    @SerializedName("amount") val amount: Int,
    @SerializedName("integral") val integral: Int,
)

/** The points detail rows, one a change; a row with key words opens them on a tap. */
class IntegralController : TypedEpoxyController<List<IntegralExchangeDetail>>() {
    var onKeyWordsClick: ((ClickKeyWords) -> Unit)? = null

    override fun buildModels(data: List<IntegralExchangeDetail>?) {
        data?.forEachIndexed { i, d ->
            CoinBillItemModel().apply {
                id(i.toLong())
                title(d.title)
                time(TimeFormatter.format(d.time))
                amount(if (d.integral > 0) "+${d.integral}积分" else "${d.integral}积分")
                balance(d.keyWords?.text)
                d.keyWords?.let { k -> clickListener { onKeyWordsClick?.invoke(k) } }
            }.addTo(this)
        }
    }
}
