/*
 * Kotlin one-argument callback that puts a countdown label on whatever child the broadcast list is
 * currently showing. It finds a text view by a fixed id inside that child and sets it to a fixed
 * prefix, then the item's seconds, then 's'.
 */
package app.chat;

import android.view.View;
import android.widget.TextView;

import app.widget.job.broadcast.BroadcastItem;

import com.talnomex.android.widget.broadcast.BroadcastListView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BroadcastCountdownUpdater extends Lambda implements Function1 {

  public final BroadcastListView broadcastListView;

  public BroadcastCountdownUpdater(BroadcastListView broadcastListView) {
    super(1);
    this.broadcastListView = broadcastListView;
  }

  @Override
  public Object invoke(Object obj) {
    BroadcastItem broadcastItem = (BroadcastItem) obj;
    View currentShowChildView = broadcastListView.getCurrentShowChildView();
    // With no visible child, or a child without that view, nothing changes.
    if (currentShowChildView != null) {
      TextView textView = (TextView) currentShowChildView.findViewById(2131362060);
      if (textView != null) {
        // For seconds = 5 the text is the prefix followed by 5s.
        textView.setText(new StringBuilder("锁屏").append(broadcastItem.seconds).append('s').toString());
      }
    }
    return Unit.INSTANCE;
  }
}
