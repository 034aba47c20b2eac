/*
 * Suspend block that opens the "personalVideoEdit" route on the Router2 captured at construction,
 * through openUrlWithDefaults. invokeSuspend is the entry used when the coroutine machinery
 * resumes it. invoke runs the same steps at once for a given completion, without building a new
 * instance.
 */
package app.layout;

import app.chat.session.ChatUtilsKt;
import app.router.Router2;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.example.android.core.RouterNavUtilsKt$tryNavToOr404$6", f = "RouterNavUtils.kt", l = {}, m = "invokeSuspend")
public final class PersonalVideoEditFallbackBlock extends SuspendLambda implements Function1<Object, Object> {
    // The router is fixed at construction and used on every run of either entry point.
    public final Router2 $target;
    
    public PersonalVideoEditFallbackBlock(final Router2 target, final Continuation completion) {
        super(1, completion);
        this.$target = target;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        // If the resumed result carries a failure, it is rethrown here, so navigation only happens
        // after a successful resume.
        AppUtils.throwOnFailure(result);
        ChatUtilsKt.openUrlWithDefaults(this.$target, "personalVideoEdit", null, null, null, 14, null);
        return Unit.INSTANCE;
    }
    
    // runs the block directly for the given completion
    @Override
    public final Object invoke(final Object completion) {
        final Continuation continuation = (Continuation) completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        final Router2 target = this.$target;
        continuation.getContext();
        AppUtils.throwOnFailure(Unit.INSTANCE);
        // This repeats the call in invokeSuspend, so both entry points must be changed together if
        // the route or its arguments change.
        ChatUtilsKt.openUrlWithDefaults(target, "personalVideoEdit", null, null, null, 14, null);
        return Unit.INSTANCE;
    }
}
