/*
 * Shows the free-call duration view half a second after the call, but only while callFab is
 * visible. After three more seconds it calls stopFreeCallTimer.
 */
package app.chat.ui

import android.view.View
import android.widget.Button
import app.R
import kotlinx.coroutines.delay

internal suspend fun Chat2SessionPage.showFreeCallPop() {
    delay(500)
    // Returns if the page has no view or no callFab, so nothing is shown.
    val callFab = view?.findViewById<Button>(R.id.callFab) ?: return
    if (callFab.visibility != View.VISIBLE) {
        return
    }
    view?.findViewById<View?>(R.id.freeCallDurationView)?.visible(true)
    delay(3000)
    stopFreeCallTimer()
}
