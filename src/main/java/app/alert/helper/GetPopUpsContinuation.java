package app.alert.helper;

import app.util.AppUtils;

// Continuation state of AppUtils.fetchPopUps.
@j0.q.k.a.e(c = "com.talnomex.android.features.alert.helper.PopUpsApiKt",
        f = "PopUpsApi.kt", l = {44}, m = "getPopUps")
public final class GetPopUpsContinuation extends j0.q.k.a.c {
    public GetPopUpsContinuation(j0.q.d_2 $completion) {
        super($completion);
    }

    // Records the result and sets label's sign bit, so fetchPopUps resumes from this saved state.
    @Override
    public final Object m(Object r) {
        this.result = r;
        this.label |= Integer.MIN_VALUE;
        return AppUtils.fetchPopUps(this);
    }

    public Object result;
    public int label;

}
