package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.talnomex.android.features.home.MainActivity;

import base.config.AppConfig2;

import d0.h.e.d_2;
import d0.h.e.e;
import d0.h.e.j;

import app.util.AppUtils;

import j0.c;

/**
 * Channel ids and channels are created lazily from the static initialiser. INSTANCE is only passed
 * along to setupChannel.
 */
public final class NotificationChannels {
  public final Intent createCallIntent(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra("call_intent", true);
    // 0x10000000 is FLAG_ACTIVITY_NEW_TASK. It lets the intent start MainActivity from a context
    // that is not an activity.
    intent.addFlags(0x10000000);
    return intent;
  }

  /**
   * The group is registered before the channel. The channel is returned unchanged, so the lazy
   * value holds the same object.
   */
  public static final d_2 setupChannel(NotificationChannels notificationChannels, d_2 channel, Context context) {
    j nm = new j(context);
    e group = imChannelGroup;
    // Channel groups only exist on the platform from API 26, descriptions from API 28
    NotificationChannelGroup platformGroup;
    if (Build.VERSION.SDK_INT < 26) {
      platformGroup = null;
    }
    else {
      platformGroup = new NotificationChannelGroup(group.a, group.b);
      if (Build.VERSION.SDK_INT >= 28) {
        platformGroup.setDescription(group.c);
      }
    }
    if (Build.VERSION.SDK_INT >= 26) {
      // Below API 26 the group is null and is never passed to the system.
      nm.b.createNotificationChannelGroup(platformGroup);
    }
    nm.b(channel);
    String channelId;
    // With logging on, the service channel is read back from the system and its id is logged. This
    // never changes the return value.
    if (AppConfig2.logEnabled) {
      String serviceId = (String)serviceChannelId.getValue();
      d_2 logChannel = null;
      if (Build.VERSION.SDK_INT >= 26) {
        NotificationChannel platformChannel = nm.b.getNotificationChannel(serviceId);
        if (platformChannel != null) {
          logChannel = new d_2(platformChannel);
        }
      }
      channelId = logChannel != null ? logChannel.a : null;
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

    // The system keys channel groups by id, so "im" must stay stable or a second group appears.
    e group = new e("im");
    group.b = "IM";
    group.c = "此分组为IM消息相关，如果关闭此分组，将无法收到新消息、新消息提醒 和 来电提醒。";
    imChannelGroup = group;

    // Each channel is built by ChannelFactory through createLazy, not while this class loads.
    newMessageChannel = AppUtils.createLazy(ChannelFactory.NEW_MESSAGE);
    messageServiceChannel = AppUtils.createLazy(ChannelFactory.MESSAGE_SERVICE);
    callNotificationChannel = AppUtils.createLazy(ChannelFactory.CALL);
  }

  public static final c messageChannelId;
  public static final c serviceChannelId;
  public static final c callChannelId;
  public static final e imChannelGroup;
  public static final c newMessageChannel;
  public static final c messageServiceChannel;
  public static final c callNotificationChannel;
  public static final NotificationChannels INSTANCE;
}
