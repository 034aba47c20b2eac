/*
 * Runs the IM client inside an Android service. onCreate may put the service in the foreground,
 * each start command starts the SDK, and onDestroy tells the client's listeners that the service
 * is going away.
 */
package pub.fury.im.imsdk

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import imkit.IMSdk
import imkit.host.ImServiceConfig

/**
 * The IM service: keeps the client connected while the app runs, in the foreground with the
 * host's notification when [ImServiceConfig.foreground] is set.
 */
class IMFGService : Service() {

    override fun onCreate() {
        super.onCreate()
        if (ImServiceConfig.foreground) {
            val channel = ImServiceConfig.channel
            val notification = channel?.let { ImServiceConfig.notificationFactory?.invoke(it) }
            // Unless a channel is set and the factory returns a notification, the service stays in
            // the background even when foreground is requested.
            if (notification != null) startForeground(ImServiceConfig.notificationId, notification)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        IMSdk.start()
        // START_STICKY asks the system to recreate the service after killing it; START_NOT_STICKY
        // lets it stay stopped.
        return if (ImServiceConfig.keepAlive) START_STICKY else START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder = Binder()

    override fun onDestroy() {
        // The listener list is copied under its lock and the callbacks run on that copy, so a
        // callback can change the list safely. Without a client, no listener is called.
        IMSdk.client?.let { client ->
            synchronized(client.listeners) { client.listeners.toList() }.forEach { it.onServiceDestroyed(client) }
        }
        super.onDestroy()
    }
}
