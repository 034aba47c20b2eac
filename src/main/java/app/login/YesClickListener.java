/*
 * Handles taps on the ok button of SelectWomanSexDialog. When debounce is set, a click first
 * disables the button. It then starts a coroutine on the main dispatcher that pops the dialog
 * through its router with the result Boolean.TRUE, and the button is re-enabled after delayMillis.
 * It is the counterpart of the close-image listener, which sends FALSE.
 */
package app.login;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.util.AppUtils;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class YesClickListener implements View.OnClickListener {
    /**
     * View whose clickable state is toggled for debouncing; the dialog passes its ok button here
     * and as target.
     */
    public final View clickView;
    public final boolean debounce;
    public final long delayMillis;
    public final SelectWomanSexDialog dialog;
    public final View target;

    public YesClickListener(View view, boolean debounce, View target, long delayMillis, SelectWomanSexDialog selectWomanSexDialog) {
        this.clickView = view;
        this.debounce = debounce;
        this.target = target;
        this.delayMillis = delayMillis;
        this.dialog = selectWomanSexDialog;
    }

    @Override
    public final void onClick(View view) {
        // Turns off clicks until the delayed runnable restores them, so fast repeat taps cannot
        // pop the dialog twice.
        if (this.debounce) {
            this.clickView.setClickable(false);
        }
        @DebugMetadata(c = "com.talnomex.android.features.login.SelectWomanSexAlertDialog$onViewCreated$$inlined$OnClick$1$1", f = "SelectWomanSexAlertDialog.kt", l = {}, m = "invokeSuspend")
        final class YesClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                YesClickListener listener = YesClickListener.this;
                MaterialButton materialButton = (MaterialButton) listener.target;
                // Closes the dialog through its router and returns TRUE as its result.
                SelectWomanSexDialog.getPresenter(listener.dialog).popWithResult(YesClickListener.this.dialog, Boolean.TRUE);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object value, Object continuation) {
                // Does the same as invokeSuspend without creating an instance through create; the
                // continuation is only asked for its context.
                Continuation completion = (Continuation) continuation;
                YesClickListener listener = YesClickListener.this;
                completion.getContext();
                Unit unit = Unit.INSTANCE;
                AppUtils.throwOnFailure(unit);
                MaterialButton materialButton = (MaterialButton) listener.target;
                SelectWomanSexDialog.getPresenter(listener.dialog).popWithResult(listener.dialog, Boolean.TRUE);
                return unit;
            }

            // Arity 2 matches Function2; completion is resumed after the body runs.
            public YesClickCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new YesClickCoroutine(completion);
            }
        }

        // A fresh main-dispatcher scope per click keeps the router call on the UI thread; mask 3
        // and the nulls leave the omitted start options at the defaults.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new YesClickCoroutine(null), 3, null);
        // Only a view disabled above is re-enabled. With the dialog's 500, taps are ignored for
        // half a second.
        if (this.debounce) {
            this.clickView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    YesClickListener.this.clickView.setClickable(true);
                }
            }, this.delayMillis);
        }
    }
}
