/*
 * Holds the suspended state of AppUtils.runMobAuth. On resume it stores the incoming result and
 * calls runMobAuth again with itself, so execution continues from the saved label.
 */
package app.login;

import app.util.AppUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.talnomex.android.features.login.UtilsKt", f = "Utils.kt", l = {47, 48, 50, 55}, m = "mobAuthQuick")
public final class MobAuthQuickContinuation extends ContinuationImpl {
    // Current suspension point of runMobAuth; its sign bit is set on each resume.
    public int label;
    public int mobAuthQuick$2;
    public Object mobAuthQuick$4;
    // Value delivered on resume, read by runMobAuth once it is re-entered.
    public Object result;

    public MobAuthQuickContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as being resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return AppUtils.runMobAuth(null, 0, this);
    }
}
