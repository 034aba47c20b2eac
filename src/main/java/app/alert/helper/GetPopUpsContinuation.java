/*
 * Holds the suspended state of AppUtils.fetchPopUps between its suspension and its resumption.
 */
package app.alert.helper;

import app.util.AppUtils;

// Continuation state of AppUtils.fetchPopUps.
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.features.alert.helper.PopUpsApiKt",
        f = "PopUpsApi.kt", l = {44}, m = "getPopUps")
public final class GetPopUpsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GetPopUpsContinuation(kotlin.coroutines.Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object r) {
        this.result = r;
        // Result and the sign bit of label are set before re-entering fetchPopUps with this
        // object, per the Kotlin resume convention.
        this.label |= Integer.MIN_VALUE;
        return AppUtils.fetchPopUps(this);
    }

    public Object result;
    public int label;

}
