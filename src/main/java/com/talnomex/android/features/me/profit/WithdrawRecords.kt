package com.talnomex.android.features.me.profit

import app.layout.time.TimeFormatter
import app.profit.ui.WithdrawRecordModel
import com.airbnb.epoxy.TypedEpoxyController
import com.google.gson.annotations.SerializedName

/** One withdrawal: what it was, the points it cost, the points left after it, when (ms). */
class WithdrawRecord(
    @SerializedName("title") val title: String?,
    @SerializedName("cost") val cost: Int,
    @SerializedName("left") val left: Int,
    @SerializedName("time") val time: Long,
    @SerializedName("icon") val icon: String? = null,
)

/** The withdraw record rows, one a record, in list order. */
class WithdrawRecordController : TypedEpoxyController<List<WithdrawRecord>>() {
    override fun buildModels(data: List<WithdrawRecord>?) {
        data?.forEachIndexed { i, r ->
            WithdrawRecordModel().apply {
                id(i.toLong())
                iconUrl = r.icon
                titleStr(r.title)
                timeStr(TimeFormatter.format(r.time))
                integralCostStr("-${r.cost}积分")
                integralLeftStr("剩余${r.left}积分")
            }.addTo(this)
        }
    }
}
