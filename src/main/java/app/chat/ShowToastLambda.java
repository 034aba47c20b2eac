/*
 * One-argument coroutine body that shows a toast from a string resource using the page's context.
 * Both invoke and invokeSuspend show the same toast directly. Unlike the two-argument tasks in
 * this package, invoke does not create a new instance first.
 */
package app.chat;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(
   c = "com.example.android.features.session.chat.ChatListPage$showLongPressedDialog$3",
   f = "ChatListPage.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ShowToastLambda extends SuspendLambda implements Function1<Object, Object> {
   public final ChatListPage this$0;

   @Override
   public final Object invoke(Object completion) {
      AppUtils.throwOnFailure(Unit.INSTANCE);
      // The context is read from the page when the body runs, not when the lambda is built.
      AppUtils.showToastRes(this.this$0.getContext(), 2131886433, false, null, 0, 14);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      AppUtils.throwOnFailure(result);
      AppUtils.showToastRes(this.this$0.getContext(), 2131886433, false, null, 0, 14);
      return Unit.INSTANCE;
   }

   public ShowToastLambda(ChatListPage page, Continuation completion) {
      super(1, completion);
      this.this$0 = page;
   }
}
