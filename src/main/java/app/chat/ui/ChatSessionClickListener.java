/*
 * Click listener that can first make the clicked view non-clickable, then hand a small suspend
 * task to AppUtils.launch on a scope built over the main dispatcher. It then posts a runnable that
 * restores clickability after $delayMillis. The disable, launch and delayed re-enable happen in
 * that order within one onClick, so the view is guarded from the moment of the click.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.util.AppUtils;

// Click listener that runs its work on a coroutine and, if asked, blocks repeated clicks for a while
public final class ChatSessionClickListener implements View.OnClickListener {
   public final View $this_OnClick;
   /**
    * When false, onClick neither disables nor re-enables the view, so every tap launches its own
    * task.
    */
   public final boolean $kotlinScopesMultiTaps;
   public final View $target;
   public final long $delayMillis;

   public ChatSessionClickListener(View view, boolean kotlinScopesMultiTaps, View target, long delayMillis) {
      this.$this_OnClick = view;
      this.$kotlinScopesMultiTaps = kotlinScopesMultiTaps;
      this.$target = target;
      this.$delayMillis = delayMillis;
   }

   @Override
   public final void onClick(View view) {
      if (this.$kotlinScopesMultiTaps) {
         // While clickable is false, the view stops turning taps into clicks. For example, with
         // delayMillis 500, a second tap 200 ms later is dropped.
         this.$this_OnClick.setClickable(false);
      }

      @DebugMetadata(
         c = "com.talnomex.android.features.chat2.Chat2SessionPage$initWithArgSession$$inlined$OnClick$2$1",
         f = "Chat2SessionPage.kt",
         l = {},
         m = "invokeSuspend"
      )
      final class ClickLaunchTask extends SuspendLambda implements Function2<Object, Object, Object> {
         ClickLaunchTask(Continuation completion) {
            super(2, completion);
         }

         @Override
         public final Object invokeSuspend(Object result) {
            // Rethrows if the resumed result carries a failure; after that, the body only casts
            // the target.
            AppUtils.throwOnFailure(result);
            // $target must be an ImageView, or this cast throws ClassCastException inside the
            // task.
            ImageView clickView = (ImageView) ChatSessionClickListener.this.$target;
            return Unit.INSTANCE;
         }

         @Override
         public final Object invoke(Object scope, Object continuation) {
            Continuation completion = (Continuation) continuation;
            ChatSessionClickListener listener = ChatSessionClickListener.this;
            completion.getContext();
            AppUtils.throwOnFailure(Unit.INSTANCE);
            ImageView clickView = (ImageView) listener.$target;
            return Unit.INSTANCE;
         }

         @Override
         public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            // Builds a fresh task bound to the given completion; the value argument is not used.
            return (Continuation<Unit>) (Continuation) new ClickLaunchTask(completion);
         }
      }
      AppUtils.launch(AppUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, null, new ClickLaunchTask(null), 3, null);

      if (this.$kotlinScopesMultiTaps) {
         // The runnable is posted through the view itself and fires $delayMillis after this click,
         // however far the launched task has got by then.
         this.$this_OnClick.postDelayed(new Runnable() {
            @Override
            public final void run() {
               ChatSessionClickListener.this.$this_OnClick.setClickable(true);
            }
         }, this.$delayMillis);
      }

   }
}
