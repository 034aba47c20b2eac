/*
 * Coroutine body that shows a failure with the default presentation. create stores the incoming
 * value as the failure on a fresh instance, and invoke chains create with invokeSuspend, so the
 * value passed to invoke is the one shown.
 */
package app.chat;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import pub.fury.lib.meta.Failure;

@DebugMetadata(
   c = "com.example.android.features.session.chat.ChatListPage$showLongPressedDialog$2",
   f = "ChatListPage.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ShowFailureContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object failure;

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((ShowFailureContinuation) (kotlin.coroutines.Continuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      AppUtils.throwOnFailure(result);
      // The cast happens only here, so a value that is not a Failure fails when the body runs, not
      // in create.
      AppUtils.showFailureDefault((Failure) this.failure, false, 1);
      return Unit.INSTANCE;
   }

   public ShowFailureContinuation(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      ShowFailureContinuation continuation = new ShowFailureContinuation(completion);
      // Each created instance keeps its own value, so the same lambda can be invoked with
      // different failures.
      continuation.failure = value;
      return (Continuation<Unit>) (Continuation) continuation;
   }
}
