/*
 * Builds the ongoing notification for a given notification channel. invoke takes the channel and
 * asks NotificationChannels for a call intent for the held activity. It wraps that intent in an
 * immutable PendingIntent and returns a silent, ongoing NotificationCompat notification on that
 * channel, with the app icon and the intent as its tap action.
 */
package app.home;

import android.app.Notification;
import android.app.PendingIntent;

import pub.fury.im.common.base.ScopedActivity;

public final class ChannelNotificationLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ScopedActivity context;

    @Override
    public Object invoke(Object o) {
        androidx.core.app.NotificationChannelCompat channel = (androidx.core.app.NotificationChannelCompat) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channel, "$receiver");
        app.notify.NotificationChannels channels = app.notify.NotificationChannels.INSTANCE;
        ScopedActivity ctx = context;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channel, "channel");
        android.content.Intent provider = channels.createCallIntent(ctx);
        if (provider == null) {
            // A null intent raises Kotlin's uninitialized-property exception naming "provider".
            // The throw null after it is never reached, because that call always throws.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("provider");
            throw null;
        }
        // The request code is fixed at 0, so every call for an equal intent addresses the same
        // PendingIntent.
        PendingIntent activity = PendingIntent.getActivity(ctx, 0, provider, 134217728 | PendingIntent.FLAG_IMMUTABLE);
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(ctx, channel.getId());
        // Ongoing keeps the user from swiping the notification away.
        builder.setOngoing(true);
        int icon = app.util.AppUtils.getAppIconId();
        builder.setSmallIcon(icon);
        builder.setContentTitle("IM\u670d\u52a1");
        builder.setPriority(1);
        builder.setCategory("msg");
        // Silent means building or rebuilding this notification makes no sound or vibration.
        builder.setSilent(true);
        builder.setContentIntent(activity);
        Notification notification = builder.build();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(notification, "NotificationCompat.Build\u2026nt(intent)\n      .build()");
        return notification;
    }

    public ChannelNotificationLambda(ScopedActivity context) {
        super(1);
        this.context = context;
    }
}
