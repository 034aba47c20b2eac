/*
 * Handles a click on the dialog's delete row by asking the dialog's router to handle action code 3
 * for that dialog. With debouncing on, the view stops taking clicks until $delayMillis
 * milliseconds have passed, which blocks a double tap from sending the action twice. The router
 * call runs in a coroutine launched on the main dispatcher, and onClick does not wait for it.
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

public final class DeleteClickListener implements View.OnClickListener {
   /**
    * Both the view toggled for debouncing and, in ChatActionDialog, the same view as $target.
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

      @DebugMetadata(c = "com.example.android.features.session.chat.ChatActionDialog$onViewCreated$$inlined$OnClick$4$1", f = "ChatActionDialog.kt", l = {}, m = "invokeSuspend")
      final class DeleteChatTask extends SuspendLambda implements Function2<Object, Object, Object> {
         @Override
         public final Object invokeSuspend(Object result) {
            AppUtils.throwOnFailure(result);
            TextView target = (TextView) DeleteClickListener.this.$target;
            // Code 3 on the shared router method. Pin uses 1 and cancel-top uses 2.
            ChatActionDialog.getChatModel(DeleteClickListener.this.$data).handleAction((Object) DeleteClickListener.this.$data, (Object) 3);
            return Unit.INSTANCE;
         }

         @Override
         public final Object invoke(Object value, Object completion) {
            // create gives a fresh task for the completion, and its body runs immediately with
            // Unit.
            return ((DeleteChatTask) (kotlin.coroutines.Continuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         }

         DeleteChatTask(Continuation completion) {
            super(2, completion);
         }

         @Override
         public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new DeleteChatTask(completion);
         }
      }
      // Each click launches in a newly created main-dispatcher scope. The re-enable below is
      // posted right after, so it does not wait for the task.
      AppUtils.launch(AppUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, null, new DeleteChatTask(null), 3, null);
      if (this.$isDebounce) {
         this.$this_clickDebounce.postDelayed(new Runnable() {
            @Override
            public final void run() {
               DeleteClickListener.this.$this_clickDebounce.setClickable(true);
            }
         }, this.$delayMillis);
      }
   }

   public DeleteClickListener(View view, boolean isDebounce, View target, long delayMillis, ChatActionDialog dialog) {
      this.$this_clickDebounce = view;
      this.$isDebounce = isDebounce;
      this.$target = target;
      this.$delayMillis = delayMillis;
      this.$data = dialog;
   }
}
