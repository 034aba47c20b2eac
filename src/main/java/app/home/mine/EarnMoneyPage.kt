package app.home.mine

import android.os.Bundle
import android.view.View
import core.ui.dialog.BaseDialogFragment
import com.talnomex.android.R

/**
 * The earn-money sheet ("earnMoney"), opened from the earn-money buttons of the chat list and the
 * match page: it closes with 1 to start earning (calls), 2 to pass the real-name check first, or
 * nothing when dismissed.
 */
class EarnMoneyPage : BaseDialogFragment() {
    override val layoutId: Int get() = R.layout.page_earn_money

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.earnStart).setOnClickListener { close(1) }
        view.findViewById<View>(R.id.earnRealName).setOnClickListener { close(2) }
    }
}
