/*
 * Runs PlaygroundUtils.checkoutActivities through checkAuthAndRunWithDefaults with the host page's
 * activity and context. Afterwards it dismisses the real-time pop-up.
 */
package app.home

import com.talnomex.android.features.alert.helper.RealTimePopUpController
import app.home.HomePage
import app.util.checkAuthAndRunWithDefaults

class PlaygroundCheckCoroutine(
    private val host: HomePage
) {
    suspend operator fun invoke() {
        checkAuthAndRunWithDefaults(host.requireActivity(), 48) {
            PlaygroundUtils.checkoutActivities(host.requireContext())
        }
        RealTimePopUpController.dismiss()

    }
}
