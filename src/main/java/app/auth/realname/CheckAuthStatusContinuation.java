/*
 * Holds the suspended state of checkAuthStatus: label records where it stopped, and result carries
 * the value it resumes with.
 */
package app.auth.realname;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import app.util.AppUtils;

@DebugMetadata(c = "com.talnomex.android.features.me.setting.auth.UtilsKt", f = "utils.kt", l = {32, 38, 41, 44, 49, 60, 76, 87}, m = "checkAuthStatus")
public final class CheckAuthStatusContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public CheckAuthStatusContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this continuation as resumed, which is how Kotlin
        // suspend functions tell a resume from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return AppUtils.checkAuthStatus(null, 0, null, null, this);
    }
}
