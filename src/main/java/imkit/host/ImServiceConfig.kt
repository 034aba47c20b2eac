package imkit.host

import android.app.Notification
import androidx.core.app.NotificationChannelCompat

/** How the IM service runs; set by the host before initImSdk. */
object ImServiceConfig {
    /** Start the service in the foreground, with [notificationFactory]'s notification. */
    @Volatile
    var foreground = false

    /** Ask the system to restart the service when it is killed. */
    @Volatile
    var keepAlive = false

    var notificationFactory: ((NotificationChannelCompat) -> Notification)? = null

    var channel: NotificationChannelCompat? = null

    var notificationId = 1
}
