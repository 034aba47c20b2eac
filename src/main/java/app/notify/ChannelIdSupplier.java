/*
 * Builds notification channel ids by appending a fixed suffix to the app's package name, selected
 * by type: 0 gives "<package>.im.call", 1 "<package>.im.service" and 2 "<package>.im.message".
 */
package app.notify;

import com.blankj.utilcode.util.AppUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChannelIdSupplier extends Lambda implements Function0 {
  @Override
  public final Object invoke() {
    String channelId;
    switch(this.type) {
      case 0:
        channelId = AppUtils.getAppPackageName() + "." + "im.call";
        break;
      case 1:
        channelId = AppUtils.getAppPackageName() + "." + "im.service";
        break;
      case 2:
        channelId = AppUtils.getAppPackageName() + "." + "im.message";
        break;
      default:
        // Any other type throws a NullPointerException.
        throw null;
    }
    return channelId;
  }

  public static final ChannelIdSupplier CALL = new ChannelIdSupplier(0);
  public static final ChannelIdSupplier SERVICE = new ChannelIdSupplier(1);
  public static final ChannelIdSupplier MESSAGE = new ChannelIdSupplier(2);
  /**
   * Picks the suffix; the CALL, SERVICE and MESSAGE constants pass 0, 1 and 2.
   */
  public final int type;

  public ChannelIdSupplier(int type) {
    super(0);
    this.type = type;
  }
}
