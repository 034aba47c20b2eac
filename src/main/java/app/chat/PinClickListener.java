/*
 * Handles a click on the dialog's pin row by asking the dialog's router to handle action code 1
 * for that dialog. With debouncing on, the view turns unclickable at once and clickable again
 * after $delayMillis milliseconds, so a repeat tap inside that window sends nothing. The router
 * call runs in a coroutine launched on the main dispatcher, and onClick returns without waiting.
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

public final class PinClickListener implements View.OnClickListener {
   /**
    * View toggled for debouncing. ChatActionDialog also passes it as $target.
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

      @DebugMetadata(c = "com.example.android.features.session.chat.ChatActionDialog$onViewCreated$$inlined$OnClick$2$1", f = "ChatActionDialog.kt", l = {}, m = "invokeSuspend")
      final class PinTopTask extends SuspendLambda implements Function2<Object, Object, Object> {
         @Override
         public final Object invokeSuspend(Object result) {
            AppUtils.throwOnFailure(result);
            TextView target = (TextView) PinClickListener.this.$target;
            // Code 1 on the shared router method. Cancel-top uses 2 and delete uses 3.
            ChatActionDialog.getChatModel(PinClickListener.this.$data).handleAction((Object) PinClickListener.this.$data, (Object) 1);
            return Unit.INSTANCE;
         }

         @Override
         public final Object invoke(Object value, Object completion) {
            // Creates a new task for the completion and runs its body straight away with Unit as
            // the result.
            return ((PinTopTask) (kotlin.coroutines.Continuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         }

         PinTopTask(Continuation completion) {
            super(2, completion);
         }

         @Override
         public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new PinTopTask(completion);
         }
      }
      // The debounce timer starts right after the launch, not when the router call completes.
      AppUtils.launch(AppUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, null, new PinTopTask(null), 3, null);
      if (this.$isDebounce) {
         this.$this_clickDebounce.postDelayed(new Runnable() {
            @Override
            public final void run() {
               PinClickListener.this.$this_clickDebounce.setClickable(true);
            }
         }, this.$delayMillis);
      }
   }

   public PinClickListener(View view, boolean isDebounce, View target, long delayMillis, ChatActionDialog dialog) {
      this.$this_clickDebounce = view;
      this.$isDebounce = isDebounce;
      this.$target = target;
      this.$delayMillis = delayMillis;
      this.$data = dialog;
   }
}
