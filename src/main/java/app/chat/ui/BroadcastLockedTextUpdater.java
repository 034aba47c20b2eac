/*
 * Sets a lock-seconds label on whichever child the captured broadcast list view is showing when
 * this is invoked with a BroadcastItem. It does nothing if no child is shown or the child has no
 * such text view.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import app.widget.job.broadcast.BroadcastItem;

import com.talnomex.android.widget.broadcast.BroadcastListView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Shows the item's lock time on the currently shown broadcast child view
public final class BroadcastLockedTextUpdater extends Lambda implements Function1 {
         /**
          * The list view is captured at construction, but its current child is looked up again on
          * every invoke, so the text lands on whichever child is showing at that moment.
          */
         public final BroadcastListView $this_bindLockedTimer;

         public BroadcastLockedTextUpdater(BroadcastListView view) {
            super(1);
            this.$this_bindLockedTimer = view;
         }

         @Override
         public Object invoke(Object value) {
            BroadcastItem it = (BroadcastItem) value;
            View currentView = this.$this_bindLockedTimer.getCurrentShowChildView();
            if (currentView != null) {
               TextView textView = (TextView) currentView.findViewById(2131362060);
               if (textView != null) {
                  // String plus int plus char concatenates left to right, so lockSeconds 15 gives
                  // the prefix literal followed by "15s".
                  textView.setText("锁屏" + it.lockSeconds + 's');
               }
            }

            return Unit.INSTANCE;
         }
      }
