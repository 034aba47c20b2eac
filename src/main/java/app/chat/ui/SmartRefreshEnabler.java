/*
 * Stateless function that, given a SmartRefreshLayout, calls finishRefresh(true) to end its
 * refresh as successful. Because the class keeps no state, the single static instance can be
 * reused everywhere.
 */
package app.chat.ui;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SmartRefreshEnabler extends Lambda implements Function1 {

         public static final SmartRefreshEnabler instance = new SmartRefreshEnabler();

         public SmartRefreshEnabler() {
            super(1);
         }

         @Override
         public Object invoke(Object value) {
            SmartRefreshLayout it = (SmartRefreshLayout) value;
            it.finishRefresh(true);
            return Unit.INSTANCE;
         }
      }
