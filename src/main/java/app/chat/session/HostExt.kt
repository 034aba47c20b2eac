package app.chat.session

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.payment.charge.ChargeCoinsInCallCoroutine
import app.router.Router2
import kotlinx.coroutines.launch
import pub.fury.platform.router.ui.RouterActivity

/** Shows this view by fading it in over [duration] ms. */
fun View.fadeInView(duration: Long) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).start()
}

/** What the call views ask of the app. */
object CallDependency {
    /**
     * The balance covers only [finalSeconds] more of the call with [remoteUserId]: the in-call
     * charge opens for the minutes that are left (at least one); the call's session is the chat
     * with the remote user.
     */
    fun notifyCharge(activity: RouterActivity, router: Router2, isVideoCall: Boolean, finalSeconds: Int, remoteUserId: Long) {
        val minutes = ((finalSeconds + 59) / 60).coerceAtLeast(1)
        activity.lifecycleScope.launch {
            ChargeCoinsInCallCoroutine(router, isVideoCall, minutes, activity, remoteUserId).invoke(this)
        }
    }
}

/** The app side of a running call. */
val dependency: CallDependency get() = CallDependency
