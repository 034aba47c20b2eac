/*
 * Reports the user's location after an auth check of type 40, then flags that user's entry in the
 * cached notices as location-updated. Latitude and longitude are sent as strings, or as null when
 * no location was given, together with LocationMode.stat. A failed call shows its failure, and a
 * successful one shows a toast before the list edit.
 */
package app.rallalia

import android.location.Location
import app.chat.session.fetchWithRetry
import app.location.LocationMode
import app.payment.charge.Chat2MsgListUI
import app.net.ApiResult
import app.util.checkAuthAndRunWithDefaults
import app.util.showFailureDefault
import app.util.showToastRes
import com.talnomex.android.R

class LocationReportJob(
    private val parent: MineFragment,
    private val location: Location?
) {

    suspend operator fun invoke() {


        checkAuthAndRunWithDefaults(
            activity = parent.page.fragment.requireActivity(),
            type = 40
        ) {
            val param = Chat2MsgListUI(
                parent.user.id,
                location?.latitude?.toString(),
                location?.longitude?.toString(),
                stat = LocationMode.stat
            )
            val it = param.fetchWithRetry()
            if (it is ApiResult.ApiError) {
                it.failure.showFailureDefault()
            }
            it.ifSuccess {
                parent.page.context.showToastRes(R.string.public_report_success)
                val vm = parent.page.fragment.viewModel
                val userId = parent.user.id
                // The edit works on a copy that is then assigned back, so notices receives a new
                // list. A null list, or no entry matching the user, leaves notices untouched.
                val list = vm.notices.value?.toMutableList()
                // Update the reported user's entry in the cached list
                val now =
                    list?.firstOrNull { it.userInfo.id == userId }?.let { list.indexOf(it) to it }
                if (now != null) {
                    val (index, n) = now
                    n.userInfo.copy(locationUpdate = true).run {
                        list[index] = n.copy(userInfo = this)
                        vm.notices.value = list
                    }
                }
            }
        }
    }
}
