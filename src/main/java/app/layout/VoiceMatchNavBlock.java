/*
 * Suspend block that opens the "voiceMatch" route on the captured Router2, through
 * openUrlWithDefaults. invokeSuspend is the resume path used by the coroutine machinery, while
 * invoke runs the same navigation at once for the given completion.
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

@DebugMetadata(c = "com.example.android.core.RouterNavUtilsKt$navToVoiceMatch$2", f = "RouterNavUtils.kt", l = {}, m = "invokeSuspend")
public final class VoiceMatchNavBlock extends SuspendLambda implements Function1<Object, Object> {
    // The router is set once in the constructor and receives every navigation this block performs.
    public final Router2 $target;
    
    public VoiceMatchNavBlock(final Router2 target, final Continuation completion) {
        super(1, completion);
        this.$target = target;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        // If the resume result carries a failure, it is rethrown before any navigation happens.
        AppUtils.throwOnFailure(result);
        ChatUtilsKt.openUrlWithDefaults(this.$target, "voiceMatch", null, null, null, 14, null);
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
        // This duplicates the navigation in invokeSuspend, so both copies must stay identical when
        // the route changes.
        ChatUtilsKt.openUrlWithDefaults(target, "voiceMatch", null, null, null, 14, null);
        return Unit.INSTANCE;
    }
}
