/*
 * Shows the call button's status text as the time elapsed since startTime, rewriting it about once
 * per second while the activity's scope stays active.
 */
package app.odin.call.gift

import app.chat.time.elapsedSince
import app.chat.time.formatDuration
import app.util.delay
import app.util.isScopeActive
import com.talnomex.android.features.session.call.CallFab
import pub.fury.platform.router.ui.RouterActivity

class CallFabTimerJob(
    private val fab: CallFab,
    private val activity: RouterActivity,
    private val startTime: Long
) {
    suspend fun invokeSuspend() {
        if(activity.isScopeActive()){
            delay(1000)
            // The first write comes only after a one-second wait, and the scope is checked again
            // after each write.
            while (true){
                fab.statusText.text = formatDuration(elapsedSince(startTime))
                if (activity.isScopeActive()){
                    delay(1000)
                }else{
                    break
                }
            }
        }
    }
}
