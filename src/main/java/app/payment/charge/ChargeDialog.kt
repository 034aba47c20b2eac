package app.payment.charge

import app.net.ApiResult
import app.profile.ui.UserViewModel
import kotlinx.coroutines.coroutineScope
import pub.fury.platform.router.ui.RouterActivity

/**
 * Opens the coin charge page over [activity] for [source] and pays what is chosen there; on a paid
 * order [userVM] reloads the user's props. The coins bought, or the failure (a cancel is [CancelFailure]).
 */
suspend fun showChargeDialog(
    userVM: UserViewModel,
    source: ChargeSource,
    payScene: PayScene = source.scene,
    activity: RouterActivity
): ApiResult<Int> {
    val result = coroutineScope {
        CoinChargeRequest(activity.getRouterViewModel(), source, 0, payScene, activity).invoke(this)
    }
    if (result is ApiResult.ApiSuccess) userVM.refresh()
    return result
}
