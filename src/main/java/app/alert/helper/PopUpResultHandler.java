/*
 * Reacts to the result string of a pop-up. For a null or empty result, the pop-up's own callback
 * runs first, then a PopUpDisplayAction is queued on the activity to pass the result to onResult.
 * A non-empty result instead launches a PopUpSubmitAction on the activity. With a null activity,
 * only the callback runs for an empty result, and a non-empty result does nothing.
 */
package app.alert.helper;

import com.talnomex.android.features.home.MainActivity;

import app.router.Router2;
import app.util.AppUtils;

public final class PopUpResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    @Override
    public Object invoke(Object value) {
        String it = (String) value;
        if (it == null || it.length() == 0) {
            kotlin.jvm.functions.Function0<kotlin.Unit> popCallback = item.popCallback;
            if (popCallback != null) {
                // The callback runs synchronously, before anything is queued on the activity.
                popCallback.invoke();
            }

            MainActivity activity = this.activity;
            if (activity != null) {
                AppUtils.invokeWithDefaults$default(activity, 0L, new PopUpDisplayAction(this, it), 1, null);
            }
        } else {
            MainActivity activity = this.activity;
            if (activity != null) {
                // The submit work is launched through the activity, so it is skipped when no
                // activity was given.
                AppUtils.launchOn$default(activity, null, null, 0L, new PopUpSubmitAction(this, it, null), 7, null);
            }
        }

        return kotlin.Unit.INSTANCE;
    }

    public final PopUpBase item;
    public final MainActivity activity;
    public final kotlin.jvm.functions.Function1 onResult;
    public final Router2 router;

    public PopUpResultHandler(PopUpBase item, MainActivity activity, kotlin.jvm.functions.Function1 onResult, Router2 router) {
        super(1);
        this.item = item;
        this.activity = activity;
        this.onResult = onResult;
        this.router = router;
    }

}
