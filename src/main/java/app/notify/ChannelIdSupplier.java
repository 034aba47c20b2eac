package app.notify;

import d0.w.b0;

import j0.t.c.a;
import j0.t.d.l;

public final class ChannelIdSupplier extends l implements a {
  @Override
  public final Object b() {
    String channelId;
    // Each type adds a fixed suffix to the same prefix. For example, type 1 gives the prefix plus
    // ".im.service".
    switch(this.type) {
      case 0:
        channelId = b0.R() + "." + "im.call";
        break;
      case 1:
        channelId = b0.R() + "." + "im.service";
        break;
      case 2:
        channelId = b0.R() + "." + "im.message";
        break;
      default:
        // Only types 0 to 2 are valid. Any other value throws a NullPointerException.
        throw null;
    }
    return channelId;
  }

  public static final ChannelIdSupplier CALL = new ChannelIdSupplier(0);
  public static final ChannelIdSupplier SERVICE = new ChannelIdSupplier(1);
  public static final ChannelIdSupplier MESSAGE = new ChannelIdSupplier(2);
  public final int type;

  public ChannelIdSupplier(int type) {
    super(0);
    this.type = type;
  }
}
