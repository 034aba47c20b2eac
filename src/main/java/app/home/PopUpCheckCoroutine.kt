/*
 * Triggers RealTimePopUpController's pop-up check and does nothing else.
 */
package app.home

import com.talnomex.android.features.alert.helper.RealTimePopUpController

class PopUpCheckCoroutine(

) {
    suspend operator fun invoke() {
        RealTimePopUpController.checkPopUps()
    }
}
