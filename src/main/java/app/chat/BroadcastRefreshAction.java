/*
 * Zero-argument Kotlin callback. Each time it is invoked, it asks the list view captured at
 * construction to refresh, then returns Unit.
 */
package app.chat;

import com.talnomex.android.widget.broadcast.BroadcastListView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BroadcastRefreshAction extends Lambda implements Function0 {

  public final BroadcastListView broadcastListView;

  public BroadcastRefreshAction(BroadcastListView broadcastListView) {
    super(0);
    this.broadcastListView = broadcastListView;
  }

  @Override
  public Object invoke() {
    broadcastListView.refresh();
    return Unit.INSTANCE;
  }
}
