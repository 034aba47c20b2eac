package app.alert;

import app.util.AppUtils;

// Continuation state of AppUtils.showCommonAlert.
@j0.q.k.a.e(c = "com.talnomex.android.features.alert.CommonAlertDialogKt",
        f = "CommonAlertDialog.kt", l = {30}, m = "showCommonAlertDialog")
public final class ShowAlertContinuation extends j0.q.k.a.c {
    public ShowAlertContinuation(j0.q.d_2 $completion) {
        super($completion);
    }

    // Stores the resumed result and sets the sign bit of label, which tells showCommonAlert to
    // restore info and context from this object.
    @Override
    public final Object m(Object r) {
        this.result = r;
        this.label |= Integer.MIN_VALUE;
        return AppUtils.showCommonAlert(null, null, null, false, this);
    }

    public Object result;
    public int label;
    public Object info;
    public Object context;

}
