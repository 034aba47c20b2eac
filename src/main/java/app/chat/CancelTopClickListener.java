/*
 * Handles a click on the dialog's cancel-top row by asking the dialog's router to handle action
 * code 2 for that dialog. With debouncing on, the clicked view is made unclickable first and
 * clickable again $delayMillis milliseconds later, so taps in that window start no second action.
 * The router call runs in a coroutine launched on the main dispatcher, and onClick returns without
 * waiting for it.
 */
package app.chat;

import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CancelTopClickListener implements View.OnClickListener {
   /**
    * The view whose clickability is toggled. ChatActionDialog passes the same view here and as
    * $target.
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

      @DebugMetadata(c = "com.example.android.features.session.chat.ChatActionDialog$onViewCreated$$inlined$OnClick$3$1", f = "ChatActionDialog.kt", l = {}, m = "invokeSuspend")
      final class CancelTopTask extends SuspendLambda implements Function2<Object, Object, Object> {
         @Override
         public final Object invokeSuspend(Object result) {
            AppUtils.throwOnFailure(result);
            TextView target = (TextView) CancelTopClickListener.this.$target;
            // Passes the dialog itself with code 2. PinClickListener uses 1 and
            // DeleteClickListener uses 3 on the same router method.
            ChatActionDialog.getChatModel(CancelTopClickListener.this.$data).handleAction((Object) CancelTopClickListener.this.$data, (Object) 2);
            return Unit.INSTANCE;
         }

         @Override
         public final Object invoke(Object value, Object completion) {
            // Builds a fresh task bound to the given completion and runs its body at once with
            // Unit as the result.
            return ((CancelTopTask) (kotlin.coroutines.Continuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         }

         CancelTopTask(Continuation completion) {
            super(2, completion);
         }

         @Override
         public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new CancelTopTask(completion);
         }
      }
      // The re-enable below is scheduled right after the launch, not after the task finishes, so
      // the delay counts from the click.
      AppUtils.launch(AppUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, null, new CancelTopTask(null), 3, null);
      if (this.$isDebounce) {
         this.$this_clickDebounce.postDelayed(new Runnable() {
            @Override
            public final void run() {
               CancelTopClickListener.this.$this_clickDebounce.setClickable(true);
            }
         }, this.$delayMillis);
      }
   }

   public CancelTopClickListener(View view, boolean isDebounce, View target, long delayMillis, ChatActionDialog dialog) {
      this.$this_clickDebounce = view;
      this.$isDebounce = isDebounce;
      this.$target = target;
      this.$delayMillis = delayMillis;
      this.$data = dialog;
   }
}
