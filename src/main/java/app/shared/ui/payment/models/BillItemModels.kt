/*
 * Two Epoxy models fill the same bill row layout from string fields that are set through chained
 * setters, and bind writes those fields into the row's text views. The coin row puts title and
 * description on one line and may carry a click action. The consume row blanks the balance and
 * switches clicks off, because a recycled row view can still hold the other model's text or
 * listener.
 */
package app.shared.ui.payment.models

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.talnomex.android.R

/** A row of the coin bill: title, description, time, signed amount and the balance left. */
class CoinBillItemModel : EpoxyModel<View>() {
    private var title: String? = null
    private var desc: String? = null
    private var time: String? = null
    private var amount: String? = null
    private var balance: String? = null
    private var onClick: (() -> Unit)? = null

    fun title(value: String?) = apply { title = value }
    fun desc(value: String?) = apply { desc = value }
    fun time(value: String?) = apply { time = value }
    fun amount(value: String?) = apply { amount = value }
    fun balance(value: String?) = apply { balance = value }
    fun clickListener(block: (() -> Unit)?) = apply { onClick = block }

    override fun getDefaultLayout(): Int = R.layout.item_bill_row

    override fun bind(view: View) {
        // A null or empty description is dropped, so no trailing space appears: title "Gift" with
        // desc "" shows "Gift", with desc "x2" shows "Gift x2", and a null title with desc "x2"
        // shows "x2".
        view.findViewById<TextView>(R.id.billTitle).text = listOfNotNull(title, desc?.takeIf { it.isNotEmpty() }).joinToString(" ")
        view.findViewById<TextView>(R.id.billTime).text = time
        view.findViewById<TextView>(R.id.billAmount).text = amount
        view.findViewById<TextView>(R.id.billBalance).text = balance
        // A null action sets a null listener, which removes any listener left on this reused view
        // by an earlier bind.
        view.setOnClickListener(onClick?.let { c -> View.OnClickListener { c() } })
    }
}

/** A row of the consume log: what the coins went on, how many, when. */
class ConsumeLogItemModel : EpoxyModel<View>() {
    private var title: String? = null
    private var amount: String? = null
    private var time: String? = null

    fun title(value: String?) = apply { title = value }
    fun amount(value: String?) = apply { amount = value }
    fun time(value: String?) = apply { time = value }

    override fun getDefaultLayout(): Int = R.layout.item_bill_row

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.billTitle).text = title
        view.findViewById<TextView>(R.id.billTime).text = time
        view.findViewById<TextView>(R.id.billAmount).text = amount
        // Both models share item_bill_row, so the balance is blanked here or a view last bound as
        // a coin row would keep showing its balance.
        view.findViewById<TextView>(R.id.billBalance).text = ""
        view.setOnClickListener(null)
        // setOnClickListener marks the view clickable even when given null, so clickability is
        // switched off after it.
        view.isClickable = false
    }
}
