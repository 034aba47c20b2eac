/*
 * Holds the suspended state of a routing call. When it resumes, it stores the result and re-enters
 * AppUtils.routeUri with itself as the continuation, so the routing resumes from the saved step.
 */
package app.layout;

import app.util.AppUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.example.android.core.RouterNavUtilsKt", f = "RouterNavUtils.kt", l = { 40, 47, 54, 75, 78, 81, 94, 105, 107, 109, 113 }, m = "tryNavToOr404")
public final class TryNavToOr404Continuation extends ContinuationImpl
{
    // L$0 to L$2 keep the locals that the routing call saves across a suspension point.
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public int label;
    public Object result;
    
    public TryNavToOr404Continuation(final Continuation completion) {
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // This sets only the top bit and keeps the step in the lower bits. For example, label 3
        // becomes 3 | 0x80000000.
        this.label |= Integer.MIN_VALUE;
        return AppUtils.routeUri(null, null, null, this);
    }
}
