/*
 * Click listener that hides the chat list page's quick charge VIP container. On each click it can
 * disable the clicked view, hand a suspend task to AppUtils.launch on a scope over the main
 * dispatcher, and post a runnable that re-enables the view after $delayMillis. The task finds the
 * container through the page's cached view lookup and hides it if found, so onClick itself never
 * touches the container.
 */
package app.chat.ui;

import app.chat.ChatListPage;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewKt;

import app.AppResourceIds;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.util.AppUtils;

// Click listener that hides the quick charge VIP container
public final class QuickChargeVipFabClickListener implements View.OnClickListener {
   public final View $this_OnClick;
   /**
    * This flag governs both the disable at the start of onClick and the delayed re-enable at the
    * end, so the two are always paired.
    */
   public final boolean $kotlinScopesMultiTaps;
   public final View $target;
   public final long $delayMillis;
   /**
    * The page is used for the cached container lookup when the task runs, not when the listener is
    * created.
    */
   public final ChatListPage $parent;

   public QuickChargeVipFabClickListener(View view, boolean kotlinScopesMultiTaps, View target, long delayMillis, ChatListPage parent) {
      this.$this_OnClick = view;
      this.$kotlinScopesMultiTaps = kotlinScopesMultiTaps;
      this.$target = target;
      this.$delayMillis = delayMillis;
      this.$parent = parent;
   }

   @Override
   public final void onClick(View view) {
      if (this.$kotlinScopesMultiTaps) {
         this.$this_OnClick.setClickable(false);
      }

      @DebugMetadata(
         c = "com.talnomex.android.features.chat2.Chat2ListPage$initQuickChargeVipFab$$inlined$OnClick$2$1",
         f = "Chat2ListPage.kt",
         l = {},
         m = "invokeSuspend"
      )
      final class QuickChargeVipTask extends SuspendLambda implements Function2<Object, Object, Object> {
         QuickChargeVipTask(Continuation completion) {
            super(2, completion);
         }

         @Override
         public final Object invokeSuspend(Object result) {
            AppUtils.throwOnFailure(result);
            QuickChargeVipFabClickListener listener = QuickChargeVipFabClickListener.this;
            // The target must be an ImageView; otherwise this throws before the container is
            // hidden.
            ImageView clickView = (ImageView) listener.$target;
            FrameLayout layout = (FrameLayout) listener.$parent.findCachedView(AppResourceIds.quickChargeVipContainer);
            if (layout != null) {
               // ViewKt.setVisible with false sets the view to GONE, so the container also stops
               // taking layout space.
               ViewKt.setVisible(layout, false);
            }
            return Unit.INSTANCE;
         }

         @Override
         public final Object invoke(Object scope, Object continuation) {
            Continuation completion = (Continuation) continuation;
            QuickChargeVipFabClickListener listener = QuickChargeVipFabClickListener.this;
            completion.getContext();
            AppUtils.throwOnFailure(Unit.INSTANCE);
            ImageView clickView = (ImageView) listener.$target;
            FrameLayout layout = (FrameLayout) listener.$parent.findCachedView(AppResourceIds.quickChargeVipContainer);
            if (layout != null) {
               ViewKt.setVisible(layout, false);
            }
            return Unit.INSTANCE;
         }

         @Override
         public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new QuickChargeVipTask(completion);
         }
      }
      // The scope is built over Dispatchers.Main, which is where the task's container lookup and
      // visibility change are meant to happen.
      AppUtils.launch(AppUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, null, new QuickChargeVipTask(null), 3, null);

      if (this.$kotlinScopesMultiTaps) {
         // With delayMillis 500, the view becomes clickable again about 500 ms after this tap,
         // whatever the task has done by then.
         this.$this_OnClick.postDelayed(new Runnable() {
            @Override
            public final void run() {
               QuickChargeVipFabClickListener.this.$this_OnClick.setClickable(true);
            }
         }, this.$delayMillis);
      }

   }
}
