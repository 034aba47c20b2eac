/*
 * Saved state of a suspended AppUtils.openChatWithUser call. L$0, J$1 and Z$1 keep an object, a
 * long and a boolean across the suspension, and invokeSuspend re-enters the call with null, zero
 * and false arguments and this continuation.
 */
package app.chat.ui;

import app.util.AppUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.talnomex.android.features.chat2.UtilsKt", f = "Utils.kt", l = {27}, m = "startChat")
public final class StartChatContinuation extends ContinuationImpl {
    public Object L$0;
    public long J$1;
    public boolean Z$1;

    public Object result;

    public int label;

    public StartChatContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label so the re-entered call treats this as a resume, following the
        // Kotlin coroutine convention.
        this.label |= Integer.MIN_VALUE;
        return AppUtils.openChatWithUser(null, 0L, false, null, this);
    }
}
