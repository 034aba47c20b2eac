/*
 * Handles taps on the close image of PhoneIllegalDialog. Each click can first disable the clicked
 * view, then starts a short coroutine on the main dispatcher that passes the dialog and its router
 * to ChatUtilsKt.showFragmentWithDefaults, and finally re-enables the view after delayMillis. The
 * debounce flag decides whether the disable and re-enable steps run at all. The click view, target
 * and dialog are all fixed at construction.
 */
package app.login;

import android.view.View;
import android.widget.ImageView;

import app.util.AppUtils;
import app.chat.session.ChatUtilsKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CloseClickListener implements View.OnClickListener {
    /**
     * View whose clickable state is switched off and back on to debounce taps; the dialog passes
     * the same image as both clickView and target.
     */
    public final View clickView;
    public final boolean debounce;
    public final long delayMillis;
    public final PhoneIllegalDialog dialog;
    public final View target;

    public CloseClickListener(View view, boolean debounce, View target, long delayMillis, PhoneIllegalDialog phoneIllegalDialog) {
        this.clickView = view;
        this.debounce = debounce;
        this.target = target;
        this.delayMillis = delayMillis;
        this.dialog = phoneIllegalDialog;
    }

    @Override
    public final void onClick(View view) {
        // Turns off clicks until the delayed runnable below restores them, so repeated taps within
        // delayMillis do not start further coroutines.
        if (this.debounce) {
            this.clickView.setClickable(false);
        }
        @DebugMetadata(c = "com.talnomex.android.features.login.PhoneIllegalAlertDialog$onViewCreated$$inlined$OnClick$2$1", f = "PhoneIllegalAlertDialog.kt", l = {}, m = "invokeSuspend")
        final class CloseClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                CloseClickListener listener = CloseClickListener.this;
                ImageView imageView = (ImageView) listener.target;
                // Asks the dialog's router to show this dialog; the trailing 2 and null let the
                // callee supply its own value for the omitted argument.
                ChatUtilsKt.showFragmentWithDefaults(PhoneIllegalDialog.getPresenter(listener.dialog), CloseClickListener.this.dialog, null, 2, null);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object value, Object continuation) {
                // Direct call path that does the same work as invokeSuspend without building a new
                // instance through create; the continuation is only read for its context.
                Continuation completion = (Continuation) continuation;
                CloseClickListener listener = CloseClickListener.this;
                completion.getContext();
                Unit unit = Unit.INSTANCE;
                AppUtils.throwOnFailure(unit);
                ImageView imageView = (ImageView) listener.target;
                ChatUtilsKt.showFragmentWithDefaults(PhoneIllegalDialog.getPresenter(listener.dialog), listener.dialog, null, 2, null);
                return unit;
            }

            // Arity 2 matches Function2; completion is resumed when the body returns.
            public CloseClickCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new CloseClickCoroutine(completion);
            }
        }

        // Each click gets a new main-dispatcher scope, so the router call runs on the UI thread;
        // the nulls and mask 3 leave the two omitted start options at the helper's defaults.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new CloseClickCoroutine(null), 3, null);
        // The view is re-enabled only if it was disabled above. With the 500 passed by the dialog,
        // taps are ignored for half a second after each click.
        if (this.debounce) {
            this.clickView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    CloseClickListener.this.clickView.setClickable(true);
                }
            }, this.delayMillis);
        }
    }
}
