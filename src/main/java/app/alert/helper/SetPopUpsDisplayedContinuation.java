/*
 * Holds the suspended state of AppUtils.pollPending across its two suspension points; popUps,
 * count and index keep its loop position between resumptions.
 */
package app.alert.helper;

import app.util.AppUtils;

// Continuation state of AppUtils.pollPending.
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.features.alert.helper.PopUpsApiKt",
        f = "PopUpsApi.kt", l = {59, 63}, m = "setPopUpsDisplayed")
public final class SetPopUpsDisplayedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SetPopUpsDisplayedContinuation(kotlin.coroutines.Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object r) {
        this.result = r;
        // Result and the sign bit of label are set before re-entering pollPending with this
        // object, per the Kotlin resume convention; label then selects which suspension point to
        // resume.
        this.label |= Integer.MIN_VALUE;
        return AppUtils.pollPending(null, this);
    }

    public Object result;
    public int label;
    public Object popUps;
    public int count;
    public int index;

}
