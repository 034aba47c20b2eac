/*
 * Wraps the captured broadcast list view as a no-argument Kotlin function that calls its refresh
 * method and returns Unit, so it can be passed wherever a Function0 callback is expected.
 */
package app.chat.ui;

import com.talnomex.android.widget.broadcast.BroadcastListView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BroadcastRefresher extends Lambda implements Function0 {
         public final BroadcastListView $this_bindRefresher;

         public BroadcastRefresher(BroadcastListView view) {
            super(0);
            this.$this_bindRefresher = view;
         }

         @Override
         public Object invoke() {
            this.$this_bindRefresher.refresh();
            return Unit.INSTANCE;
         }
      }
