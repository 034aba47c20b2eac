/*
 * Lazy initializers for the three IM notification channels, chosen by the type passed to the
 * constructor: 0 for calls, 1 for new messages and 2 for the background message service. Each
 * invocation reads the matching id from NotificationChannels, builds the channel in the "im" group
 * and registers it through setupChannel with the application context, returning the built channel.
 */
package app.notify;

import android.app.Application;

import androidx.core.app.NotificationChannelCompat;

import com.blankj.utilcode.util.Utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChannelFactory extends Lambda implements Function0 {
  @Override
  public final Object invoke() {
  	NotificationChannelCompat channel ;
  	Application application;
    NotificationChannels channels = NotificationChannels.INSTANCE ;
    String channelId;
    switch(this.type) {
      case 0:
        channelId = (String)NotificationChannels.callChannelId.getValue();
        // Importance 4 is high; the call channel shows a badge but does not vibrate.
        channel = new NotificationChannelCompat.Builder(channelId, 4)
            .setShowBadge(true)
            .setName("来电通知")
            .setDescription("此CHANNEL用于来电通知的展示，如果关闭此CHANNEL，您可能收不到来电提醒")
            .setVibrationEnabled(false)
            .setGroup("im")
            .build();
        application = Utils.getApp();
        return NotificationChannels.setupChannel(channels, channel, application);
      case 1:
        channelId = (String)NotificationChannels.messageChannelId.getValue();
        channel = new NotificationChannelCompat.Builder(channelId, 4)
            .setShowBadge(true)
            .setVibrationPattern(new long[]{250L, 250L, 250L})
            .setName("新消息提醒")
            .setDescription("此CHANNEL用于新消息提醒，如果关闭此CHANNEL，您将会收不到新消息提醒")
            .setVibrationEnabled(true)
            .setGroup("im")
            .build();
        application = Utils.getApp();
        return NotificationChannels.setupChannel(channels, channel, application);
      case 2:
        channelId = (String)NotificationChannels.serviceChannelId.getValue();
        channel = new NotificationChannelCompat.Builder(channelId, 0)
            .setShowBadge(false)
            .setName("消息服务")
            .setDescription("此CHANNEL用于后台消息数据同步服务，如果关闭此CHANNEL，您将会收不到新消息")
            .setVibrationEnabled(false)
            .setGroup("im")
            .build();
        application = Utils.getApp();
        return NotificationChannels.setupChannel(channels, channel, application);
      default:
        // Any other type throws a NullPointerException, since throwing null raises one.
        throw null;
    }
  }

  public static final ChannelFactory CALL = new ChannelFactory(0);
  public static final ChannelFactory NEW_MESSAGE = new ChannelFactory(1);
  public static final ChannelFactory MESSAGE_SERVICE = new ChannelFactory(2);
  /**
   * Selects the switch branch in invoke; only 0, 1 and 2 are handled.
   */
  public final int type;

  public ChannelFactory(int type) {
    super(0);
    this.type = type;
  }
}
