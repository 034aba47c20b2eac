/*
 * Handles a tap on the dialog's root view by closing the dialog with no choice through
 * dismissDialog. With debouncing on, the root stops taking clicks and is made clickable again
 * after $delayMillis milliseconds, so quick repeat taps do not close it twice. The close runs in a
 * coroutine launched on the main dispatcher, and onClick returns first.
 */
package app.chat;

import android.view.View;
import android.widget.FrameLayout;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RootClickListener implements View.OnClickListener {
   /**
    * The root view whose clickability is toggled. ChatActionDialog passes it again as $target.
    */
   public final View $this_clickDebounce;
   public final boolean $isDebounce;
   public final View $target;
   public final long $delayMillis;
   public final ChatActionDialog $data;

   @Override
   public final void onClick(View v) {
      if (this.$isDebounce) {
         this.$this_clickDebounce.setClickable(false);
      }

      @DebugMetadata(c = "com.example.android.features.session.chat.ChatActionDialog$onViewCreated$$inlined$OnClick$1$1", f = "ChatActionDialog.kt", l = {}, m = "invokeSuspend")
      final class DismissTask extends SuspendLambda implements Function2<Object, Object, Object> {
         @Override
         public final Object invokeSuspend(Object result) {
            AppUtils.throwOnFailure(result);
            FrameLayout frame = (FrameLayout) RootClickListener.this.$target;
            // dismissDialog calls close(null), so no router action is sent on this path.
            RootClickListener.this.$data.dismissDialog();
            return Unit.INSTANCE;
         }

         @Override
         public final Object invoke(Object value, Object completion) {
            return ((DismissTask) (kotlin.coroutines.Continuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         }

         DismissTask(Continuation completion) {
            super(2, completion);
         }

         @Override
         public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new DismissTask(completion);
         }
      }
      // The re-enable is posted right after launching, so the delay counts from the tap, not from
      // the close.
      AppUtils.launch(AppUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, null, new DismissTask(null), 3, null);
      if (this.$isDebounce) {
         this.$this_clickDebounce.postDelayed(new Runnable() {
            @Override
            public final void run() {
               RootClickListener.this.$this_clickDebounce.setClickable(true);
            }
         }, this.$delayMillis);
      }
   }

   public RootClickListener(View view, boolean isDebounce, View target, long delayMillis, ChatActionDialog dialog) {
      this.$this_clickDebounce = view;
      this.$isDebounce = isDebounce;
      this.$target = target;
      this.$delayMillis = delayMillis;
      this.$data = dialog;
   }
}
