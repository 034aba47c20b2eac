/*
 * Opens the link of a common alert dialog when one of its buttons is tapped. The navigation runs
 * as a one-shot coroutine on the main dispatcher. onClick can first make the view unclickable,
 * then launches the coroutine. When disableWhileRunning is set, it posts a runnable that restores
 * clickability after delayMillis. The coroutine reads the dialog's info only when it runs, so a
 * dialog whose info is null still reaches the router, with a null url.
 */
package app.alert;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnomex.android.features.alert.CommonAlertInfo;

import app.router.Router2;
import app.util.AppUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class AlertButtonListener implements View.OnClickListener {

    @Override
    public final void onClick(final View it) {

        // Blocking clicks before launching means a second quick tap inside the delay window does
        // not start another navigation.
        if (disableWhileRunning) {
            view.setClickable(false);
        }
        // Local coroutine body. Each onClick defines and launches a new instance, so no state
        // carries over from one click to the next.
        @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.features.alert.CommonAlertDialog$$special$$inlined$OnClick$1$1",
                f = "CommonAlertDialog.kt", l = {}, m = "invokeSuspend")
        final class OnClickAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                // Here host is still the listener's field; the local of the same name below only
                // comes into scope on the next line.
                Router2 navigator = CommonAlertDialog.getRouter(host);
                CommonAlertDialog host = AlertButtonListener.this.host;
                CommonAlertInfo alertInfo = host.getInfo();
                // The url is taken from the dialog's info at the moment the coroutine runs; null
                // info gives a null url rather than skipping the open call.
                navigator.open(host, alertInfo != null ? alertInfo.url : null);
                return kotlin.Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                // Each call builds a fresh instance through create and runs it at once. The body never
                // suspends.
                return ((OnClickAction) (kotlin.coroutines.Continuation) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
            }

            @Override
            public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new OnClickAction(completion);
            }

            public OnClickAction(kotlin.coroutines.Continuation $completion) {
                // Arity 2 matches Function2: the scope and the completion that invoke receives.
                super(2, $completion);
            }
        }

        // A new scope on the main dispatcher keeps the navigation on the UI thread; by the Kotlin
        // default-argument convention the trailing 3 leaves the first two optional arguments at
        // their defaults.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new OnClickAction(null), 3, null);
        // Clickability comes back on a timer, not when the coroutine ends, so the button is locked
        // for delayMillis however long navigation takes.
        if (disableWhileRunning) {
            // Re-enable the view once the delay has passed.
            view.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    view.setClickable(true);
                }
            }, delayMillis);
        }

    }

    /**
     * View whose clickability is toggled; the restoring runnable is also posted on it.
     */
    public final View view;
    public final boolean disableWhileRunning;
    public final View target;
    /**
     * Lock length in milliseconds; read only when disableWhileRunning is true.
     */
    public final long delayMillis;
    /**
     * Dialog whose router and info are read inside the coroutine.
     */
    public final CommonAlertDialog host;
    public final ImageView imageView;
    public final TextView titleView;
    public final Button button;

    public AlertButtonListener(View view, boolean disableWhileRunning, View target, long delayMillis,
            CommonAlertDialog host, String avatarUrl, ImageView imageView, int index, TextView titleView,
            Button button) {
        this.view = view;
        this.disableWhileRunning = disableWhileRunning;
        this.target = target;
        this.delayMillis = delayMillis;
        this.host = host;
        this.imageView = imageView;
        this.titleView = titleView;
        this.button = button;
    }

}
