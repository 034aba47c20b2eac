package app.teen.mode

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.R
import app.base.BaseFragment2
import app.config.AppConfigHolder
import kotlinx.coroutines.launch

/**
 * Route "/teenagerIntercept": shown instead of login while teen mode is on. Offers the customer
 * service number to copy and the way out ("teenagerModeRelieve", the password page).
 */
class TeenagerInterceptPage : BaseFragment2() {

    override val layoutRes: Int get() = R.layout.page_teenager_intercept

    /** The customer service number from the config ("" when it sends none). */
    fun customerServiceNumber(): String = AppConfigHolder.teenagerMode?.customerServiceNumber ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val copy = view.requireViewById<TextView>(R.id.teenagerCopyNumber)
        copy.visibility = if (customerServiceNumber().isEmpty()) View.GONE else View.VISIBLE
        copy.setOnClickListener { launch { copyCustomerServiceNumber(this@TeenagerInterceptPage) } }
        view.requireViewById<View>(R.id.teenagerRelieve).setOnClickListener { router.openRoute("teenagerModeRelieve") }
    }

    override fun onBackPressed() {
        // Teen mode keeps the app closed: back leaves it.
        activity?.moveTaskToBack(true)
    }
}
