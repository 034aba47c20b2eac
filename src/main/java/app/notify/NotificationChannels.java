/*
 * Central place for the IM notification setup: it holds the lazily built channel ids and channels
 * plus the shared "im" channel group, and setupChannel registers a group and a channel with the
 * system. The channel holders run ChannelFactory, which reads the id holders and calls
 * setupChannel, so the first read of a channel also registers it. A call intent that opens
 * MainActivity is also built here.
 */
package app.notify;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talnomex.android.features.home.MainActivity;

import app.config.AppConfig2;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationChannelGroupCompat;
import androidx.core.app.NotificationManagerCompat;

import app.util.AppUtils;

import kotlin.Lazy;

public final class NotificationChannels {
  public final Intent createCallIntent(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra("call_intent", true);
    // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, which is required to start an activity from a
    // non-activity context; the call_intent extra is set to true for the receiving activity to
    // read.
    intent.addFlags(0x10000000);
    return intent;
  }

  public static final NotificationChannelCompat setupChannel(NotificationChannels notificationChannels, NotificationChannelCompat channel, Context context) {
    NotificationManagerCompat nm = NotificationManagerCompat.from(context);
    NotificationChannelGroupCompat group = imChannelGroup;
    // Channel groups only exist on the platform from API 26, descriptions from API 28; the compat
    // manager skips what the platform lacks.
    nm.createNotificationChannelGroup(group);
    nm.createNotificationChannel(channel);
    String channelId;
    // In debug builds only, the service channel is read back and its id logged under NOTIFY,
    // whichever channel was just created.
    if (AppConfig2.debug) {
      String serviceId = (String)serviceChannelId.getValue();
      NotificationChannelCompat logChannel = nm.getNotificationChannelCompat(serviceId);
      channelId = logChannel != null ? logChannel.getId() : null;
      if (channelId != null) {
        Log.v("NOTIFY", channelId.toString());
      }
    }
    return channel;
  }

  static {
    NotificationChannels instance = new NotificationChannels();
    INSTANCE = instance;
    messageChannelId = AppUtils.createLazy(ChannelIdSupplier.MESSAGE);
    serviceChannelId = AppUtils.createLazy(ChannelIdSupplier.SERVICE);
    callChannelId = AppUtils.createLazy(ChannelIdSupplier.CALL);

    NotificationChannelGroupCompat group = new NotificationChannelGroupCompat.Builder("im")
        .setName("IM")
        .setDescription("此分组为IM消息相关，如果关闭此分组，将无法收到新消息、新消息提醒 和 来电提醒。")
        .build();
    // The group is assigned before the channel holders because setupChannel reads imChannelGroup
    // each time a channel is built.
    imChannelGroup = group;

    newMessageChannel = AppUtils.createLazy(ChannelFactory.NEW_MESSAGE);
    messageServiceChannel = AppUtils.createLazy(ChannelFactory.MESSAGE_SERVICE);
    callNotificationChannel = AppUtils.createLazy(ChannelFactory.CALL);
  }

  public static final Lazy messageChannelId;
  public static final Lazy serviceChannelId;
  public static final Lazy callChannelId;
  public static final NotificationChannelGroupCompat imChannelGroup;
  public static final Lazy newMessageChannel;
  public static final Lazy messageServiceChannel;
  public static final Lazy callNotificationChannel;
  public static final NotificationChannels INSTANCE;
}
