package com.talnomex.android.notification

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import app.notify.NotificationChannels

/** The IM notification channels, each created on first use. */
object IMChannels {

    fun message(): NotificationChannelCompat = NotificationChannels.newMessageChannel.value as NotificationChannelCompat

    fun service(): NotificationChannelCompat = NotificationChannels.messageServiceChannel.value as NotificationChannelCompat

    fun call(): NotificationChannelCompat = NotificationChannels.callNotificationChannel.value as NotificationChannelCompat

    /** Opens the host on the running call. */
    fun launchIntent(context: Context): Intent = NotificationChannels.INSTANCE.createCallIntent(context)
}
