package app.payment.vip

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.chat.session.fetchWithRetry
import app.config.AppConfigHolder
import app.net.ApiClient
import app.net.ApiResult.ApiSuccess
import app.payment.charge.PaymentApi
import app.router.Router2
import com.talnomex.android.widget.PayBtn
import core.ui.dialog.BaseDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** The VIP charge page under the name its pay buttons use. */
typealias ChargeVipFragment = ChargeVipDialog

/**
 * The VIP charge page ({style, reason}): the specs on sale, a pay button for each way to pay (the
 * first three of the config), and the one-hour discount countdown. It closes with true once paid.
 */
abstract class ChargeVipDialog : BaseDialogFragment(), CoroutineScope {
    override val coroutineContext: CoroutineContext get() = lifecycleScope.coroutineContext

    var adapter: VipSpecAdapter? = null

    /** A discount window ends this long after it started; the next visit after that starts a new one. */
    open val discountIntervalMillis: Long = 24 * 3600000L

    abstract fun findCachedView(id: Int): View?

    abstract fun setupViews()

    abstract fun createVipAdapter(vipSpecs: List<VipSpec>): VipSpecAdapter

    fun findViewById(id: Int): View? = findCachedView(id)

    fun paymentHost(): Router2 = getRouter()

    /** Dark status bar icons on this page's window. */
    open fun clearLightStatusBarIcons(window: Window) {
        window.insetsController?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
    }

    override fun onStart() {
        super.onStart()
        (dialog?.window ?: activity?.window)?.let { clearLightStatusBarIcons(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        val payments = AppConfigHolder.payments
        listOf(R.id.primaryPayBtn, R.id.secondaryPayBtn, R.id.tertiaryPayBtn).forEachIndexed { i, id ->
            val button = findCachedView(id) as PayBtn? ?: return@forEachIndexed
            val info = payments.getOrNull(i)
            button.isVisible = info != null
            info?.let { button.bind(it) }
            button.setOnClickListener(
                when (i) {
                    0 -> PaymentButtonClickListener(button, true, button, 1000L, this)
                    1 -> PaymentButtonClickListener2(button, true, button, 1000L, this)
                    else -> PaymentButtonClickListener3(button, true, button, 1000L, this)
                }
            )
        }
        launch {
            val api = ApiClient.create(PaymentApi::class.java)
            val specs = (fetchWithRetry { sid -> api.getVipSpecs(sid) } as? ApiSuccess)?.value?.list ?: return@launch
            // the spec the opener names ("product_id") is the one chosen
            specs.firstOrNull { it.id == arguments?.getString("product_id") }?.let { given -> specs.forEach { it.selected = it === given } }
            val recyclerView = findCachedView(R.id.vipCommodityRecyclerView) as RecyclerView? ?: return@launch
            adapter = createVipAdapter(specs)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = adapter
            JudgeDiscountCoroutine(this@ChargeVipDialog)()
        }
    }

    companion object {
        @JvmStatic
        fun scheduleCountDown(dialog: ChargeVipDialog, remainingMillis: Long) {
            dialog.launch { CountDownCoroutine(dialog, remainingMillis)() }
        }

        @JvmStatic
        fun selectedVipSpec(dialog: ChargeVipDialog): VipSpec? =
            dialog.adapter?.commodities?.firstOrNull { it.spec.selected }?.spec

        /** Closes the page with whether the VIP was bought. */
        @JvmStatic
        fun finishPayment(dialog: ChargeVipDialog, paid: Boolean) {
            dialog.close(paid)
        }
    }
}
