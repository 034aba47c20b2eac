/*
 * Click listener on the session page that opens the "quickReply" route with the session user's
 * gender value as "reply_user_sex", and shows any error text the route hands back. It can disable
 * the clicked view, passes a suspend task to AppUtils.launch on a main-dispatcher scope, and posts
 * a delayed re-enable. The router, parameter map and error callback are all built inside the task,
 * so they read the session argument at the moment the task runs.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;

import app.chat.session.ChatUtilsKt;
import app.router.Router2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.util.AppUtils;

// Click listener that opens the quick reply route for the session's partner and shows any error it reports
public final class QuickReplyClickListener implements View.OnClickListener {
   public final View $this_OnClick;
   /**
    * True keeps the view non-clickable until $delayMillis after the click.
    */
   public final boolean $kotlinScopesMultiTaps;
   public final View $target;
   public final long $delayMillis;
   /**
    * The page supplies the router, the session argument and the error display.
    */
   public final Chat2SessionPage $parent;

   public QuickReplyClickListener(View view, boolean kotlinScopesMultiTaps, View target, long delayMillis, Chat2SessionPage parent) {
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
         c = "com.talnomex.android.features.chat2.Chat2SessionPage$initWithArgSession$$inlined$OnClick$3$1",
         f = "Chat2SessionPage.kt",
         l = {},
         m = "invokeSuspend"
      )
      final class QuickReplyTask extends SuspendLambda implements Function2<Object, Object, Object> {
         QuickReplyTask(Continuation completion) {
            super(2, completion);
         }

         @Override
         public final Object invokeSuspend(Object result) {
            AppUtils.throwOnFailure(result);
            QuickReplyClickListener listener = QuickReplyClickListener.this;
            ImageView clickView = (ImageView) listener.$target;
            Router2 router = Chat2SessionPage.getRouter(listener.$parent);
            // The gender is read when the task runs, so it reflects the session argument at that
            // time; its int value is boxed for the map.
            int sex = QuickReplyClickListener.this.$parent.getSessionArgument().getUser().getGender().value;
            Integer replyUserSex = Integer.valueOf(sex);

            final class QuickReplyCallback extends Lambda implements Function1 {
               QuickReplyCallback() {
                  super(1);
               }

               @Override
               public Object invoke(Object value) {
                  String err = (String) value;
                  // A null string means no error; only non-null text reaches showError.
                  if (err != null) {
                     Chat2SessionPage.showError(QuickReplyClickListener.this.$parent, err);
                  }
                  return Unit.INSTANCE;
               }
            }

            // The map holds a single entry. For a gender value of 2, the route receives
            // {reply_user_sex=2} along with the error callback.
            ChatUtilsKt.open(router, "quickReply", kotlin.collections.MapsKt.mapOf(new Pair<>("reply_user_sex", replyUserSex)), null, null, new QuickReplyCallback(), 12, null);
            return Unit.INSTANCE;
         }

         @Override
         public final Object invoke(Object scope, Object continuation) {
            Continuation completion = (Continuation) continuation;
            // Unlike the other listeners' tasks, this builds a new task and runs its invokeSuspend
            // at once with Unit, so the route is opened within this same call.
            return new QuickReplyTask(completion).invokeSuspend(Unit.INSTANCE);
         }

         @Override
         public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new QuickReplyTask(completion);
         }
      }
      AppUtils.launch(AppUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, null, new QuickReplyTask(null), 3, null);

      if (this.$kotlinScopesMultiTaps) {
         // Re-enabling is tied only to the delay, not to the route finishing or the callback
         // firing.
         this.$this_OnClick.postDelayed(new Runnable() {
            @Override
            public final void run() {
               QuickReplyClickListener.this.$this_OnClick.setClickable(true);
            }
         }, this.$delayMillis);
      }

   }
}
