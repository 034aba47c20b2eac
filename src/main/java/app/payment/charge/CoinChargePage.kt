package app.payment.charge

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.chat.session.fetchWithRetry
import app.config.AppConfigHolder
import app.net.ApiClient
import app.net.ApiResult.ApiSuccess
import com.google.gson.annotations.SerializedName
import com.talnomex.android.R
import com.talnomex.android.payment.ChargeCoinsResult
import com.talnomex.android.widget.PayBtn
import core.ui.dialog.BaseDialogFragment
import kotlinx.coroutines.launch

/** A coin product on sale: [coins] coins for [price] yuan. */
class CoinSpec(
    @SerializedName("id") val id: String,
    @SerializedName("coins") val coins: Int,
    @SerializedName("price") val price: Int,
)

class CoinSpecsResp(@SerializedName("list") val list: List<CoinSpec>?)

/**
 * The coin charge page ([ROUTE_CHARGE_COIN], {coins, style, reason}): the coin products on sale, the
 * first one of at least "coins" chosen, and a pay button for each way to pay of the config. A pay
 * button closes it with the chosen [ChargeCoinsResult]; back closes it with nothing.
 */
class CoinChargePage : BaseDialogFragment() {
    override val layoutId: Int get() = R.layout.page_charge_coin

    private var specs: List<CoinSpec> = emptyList()
    private var chosen = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val needed = arguments?.getInt("coins") ?: 0
        val buttons = view.findViewById<LinearLayout>(R.id.coinPayButtons)
        AppConfigHolder.payments.forEach { info ->
            buttons.addView(PayBtn(view.context).apply {
                bind(info)
                setOnClickListener { specs.getOrNull(chosen)?.let { close(ChargeCoinsResult(it.id, it.coins, info)) } }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * resources.displayMetrics.density).toInt()))
        }
        lifecycleScope.launch {
            val api = ApiClient.create(PaymentApi::class.java)
            specs = (fetchWithRetry { sid -> api.getCoinSpecs(sid) } as? ApiSuccess)?.value?.list ?: return@launch
            chosen = specs.indexOfFirst { it.coins >= needed }.takeIf { it >= 0 } ?: 0
            showSpecs(view.findViewById(R.id.coinSpecList))
        }
    }

    private fun showSpecs(list: LinearLayout) {
        list.removeAllViews()
        specs.forEachIndexed { i, spec ->
            list.addView(TextView(list.context).apply {
                text = getString(R.string.p17_coin_spec, spec.coins, spec.price)
                isSelected = i == chosen
                setPadding(0, 24, 0, 24)
                setBackgroundColor(if (i == chosen) 0xFFFFE082.toInt() else 0xFFFFFFFF.toInt())
                setTextColor(0xFF000000.toInt())
                setOnClickListener { chosen = i; showSpecs(list) }
            })
        }
    }
}
