/*
 * Checks real-time pop-ups only when count is above zero. A null count throws at the !! operator.
 */
package app.home

import com.talnomex.android.features.alert.helper.RealTimePopUpController

class SetupModelsCoroutine(
    private val count: Int?,
) {
    suspend operator fun invoke() {
        if (count!! > 0) {
            RealTimePopUpController.checkPopUps()
        }
    }
}
