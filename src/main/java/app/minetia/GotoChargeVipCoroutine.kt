/*
 * Starts a VIP charge from the who-sees-me source. On success it refreshes the user view model and
 * then reloads this page's data; on failure it hands the error to showFailureDefault.
 */
package app.minetia

import android.content.Context
import app.payment.charge.ChargeRequest
import app.payment.charge.ChargeSource
import app.util.charge
import app.util.showFailureDefault

suspend fun MineTiaPage.gotoChargeVip(context: Context,vip:Long?) {
    val chargeResult = charge(
        ChargeRequest(
            false,
            router,
            ChargeSource.WHO_SEE_ME,
            ChargeSource.WHO_SEE_ME.payScene(),
            "",
            context,
            vip,
            null
        )
    )
    chargeResult.forSuccess {
        userViewModel.refresh()
        viewModel().loadData()
    }

    chargeResult.forError{
        it.showFailureDefault()
    }
}
