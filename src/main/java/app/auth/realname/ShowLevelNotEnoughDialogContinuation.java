/*
 * Carries the suspended state of showLevelNotEnoughDialog across its one suspension point. Each
 * resume stores the result and calls AppUtils.showLevelNotEnough again with this object as the
 * continuation.
 */
package app.auth.realname;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import app.util.AppUtils;

@DebugMetadata(c = "com.talnomex.android.features.me.setting.auth.UtilsKt", f = "utils.kt", l = 98, m = "showLevelNotEnoughDialog")
public final class ShowLevelNotEnoughDialogContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    // Local kept across the suspension point.
    public Object savedFirst;

    public ShowLevelNotEnoughDialogContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return AppUtils.showLevelNotEnough(null, 0, this);
    }
}
