/*
 * Epoxy model for a withdraw record row. The builder interface lists the chainable setters for the
 * four strings. The abstract base holds those strings and the icon URL and copies them into the
 * holder's views on bind.
 */
package app.profit.ui

import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.talnomex.android.R

/** The withdraw record row's builder calls. */
interface WithdrawRecordModelBuilder {
    fun titleStr(titleStr: String?): WithdrawRecordModelBuilder
    fun timeStr(timeStr: String?): WithdrawRecordModelBuilder
    fun integralCostStr(integralCostStr: String?): WithdrawRecordModelBuilder
    fun integralLeftStr(integralLeftStr: String?): WithdrawRecordModelBuilder
}

/** A withdraw record row (item_withdraw_record): title, time, points spent and left, type icon. */
abstract class WithdrawRecordModelBase : EpoxyModelWithHolder<WithdrawRecordViewHolder>() {
    /**
     * On each bind, Glide loads this URL into the type icon; the builder interface has no setter
     * for it.
     */
    @JvmField var iconUrl: String? = null
    @JvmField var titleStr: String? = null
    @JvmField var timeStr: String? = null
    @JvmField var integralCostStr: String? = null
    @JvmField var integralLeftStr: String? = null

    override fun getDefaultLayout(): Int = R.layout.item_withdraw_record

    override fun bind(holder: WithdrawRecordViewHolder) {
        // A null string shows as empty text, and each bind sets all four views, so a recycled row
        // keeps nothing from its previous record.
        holder.titleTextView.text = titleStr
        holder.timeTextView.text = timeStr
        holder.costIntegralTextView.text = integralCostStr
        holder.leftIntegralTextView.text = integralLeftStr
        // Glide.with(view) ties the load to the lifecycle of that view.
        Glide.with(holder.typeIconImageView).load(iconUrl).into(holder.typeIconImageView)
    }
}
