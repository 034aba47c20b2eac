/*
 * Handles taps on the ok button of PhoneIllegalDialog. When debounce is set, a click first
 * disables the button. It then starts a coroutine on the main dispatcher that passes the dialog
 * and its router to ChatUtilsKt.showFragmentWithDefaults, and the button is re-enabled after
 * delayMillis. Apart from the target being a MaterialButton, the flow matches the dialog's
 * close-image listener.
 */
package app.login;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.util.AppUtils;
import app.chat.session.ChatUtilsKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OkClickListener implements View.OnClickListener {
    /**
     * View toggled non-clickable for the debounce window; the dialog passes its ok button here and
     * as target.
     */
    public final View clickView;
    public final boolean debounce;
    public final long delayMillis;
    public final PhoneIllegalDialog dialog;
    public final View target;

    public OkClickListener(View view, boolean debounce, View target, long delayMillis, PhoneIllegalDialog phoneIllegalDialog) {
        this.clickView = view;
        this.debounce = debounce;
        this.target = target;
        this.delayMillis = delayMillis;
        this.dialog = phoneIllegalDialog;
    }

    @Override
    public final void onClick(View view) {
        // Turns off clicks until the delayed runnable restores them, so quick repeat taps do not
        // launch more coroutines.
        if (this.debounce) {
            this.clickView.setClickable(false);
        }
        @DebugMetadata(c = "com.talnomex.android.features.login.PhoneIllegalAlertDialog$onViewCreated$$inlined$OnClick$1$1", f = "PhoneIllegalAlertDialog.kt", l = {}, m = "invokeSuspend")
        final class OkClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                OkClickListener listener = OkClickListener.this;
                MaterialButton materialButton = (MaterialButton) listener.target;
                // Asks the router to show this dialog; the 2 and trailing null let the callee fill
                // the omitted argument itself.
                ChatUtilsKt.showFragmentWithDefaults(PhoneIllegalDialog.getPresenter(listener.dialog), OkClickListener.this.dialog, null, 2, null);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object value, Object continuation) {
                // Shortcut path with the same effect as invokeSuspend, without building an
                // instance through create; the continuation supplies only its context.
                Continuation completion = (Continuation) continuation;
                OkClickListener listener = OkClickListener.this;
                completion.getContext();
                Unit unit = Unit.INSTANCE;
                AppUtils.throwOnFailure(unit);
                MaterialButton materialButton = (MaterialButton) listener.target;
                ChatUtilsKt.showFragmentWithDefaults(PhoneIllegalDialog.getPresenter(listener.dialog), listener.dialog, null, 2, null);
                return unit;
            }

            // Arity 2 matches Function2; completion receives the result when the body returns.
            public OkClickCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new OkClickCoroutine(completion);
            }
        }

        // Runs the coroutine in a fresh main-dispatcher scope so the router call happens on the UI
        // thread; mask 3 and the nulls select the helper's default options.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new OkClickCoroutine(null), 3, null);
        // Re-enabling happens only if the button was disabled. With the dialog's 500, taps are
        // blocked for half a second.
        if (this.debounce) {
            this.clickView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    OkClickListener.this.clickView.setClickable(true);
                }
            }, this.delayMillis);
        }
    }
}
