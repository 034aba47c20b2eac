/*
 * Carries the suspended state of showAuthingDialog across its suspension points. Each resume
 * stores the result and calls AppUtils.promptAndRunUpgrade again with this object as the
 * continuation.
 */
package app.auth.realname;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import app.util.AppUtils;

@DebugMetadata(c = "com.talnomex.android.features.me.setting.auth.UtilsKt", f = "utils.kt", l = {120, 123}, m = "showAuthingDialog")
public final class ShowAuthingDialogContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    // Locals kept across suspension points.
    public Object savedFirst;
    public Object savedSecond;

    public ShowAuthingDialogContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return AppUtils.promptAndRunUpgrade(null, null, this);
    }
}
