/*
 * Holds the suspended state of AppUtils.showCommonAlert so it can pick up where it stopped; info
 * and context carry values across the suspension.
 */
package app.alert;

import app.util.AppUtils;

// Continuation state of AppUtils.showCommonAlert.
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.features.alert.CommonAlertDialogKt",
        f = "CommonAlertDialog.kt", l = {30}, m = "showCommonAlertDialog")
public final class ShowAlertContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ShowAlertContinuation(kotlin.coroutines.Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object r) {
        this.result = r;
        // Storing the result and setting the sign bit of label before re-entering showCommonAlert
        // with this object follows the Kotlin resume convention for suspend functions.
        this.label |= Integer.MIN_VALUE;
        return AppUtils.showCommonAlert(null, null, null, false, this);
    }

    public Object result;
    public int label;
    public Object info;
    public Object context;

}
