/*
 * Handles a click by optionally disabling the clicked view, starting a coroutine on the main
 * dispatcher that calls the model's onClick callback, and, when debouncing, making the view
 * clickable again after delayMillis. All inputs are final fields set once by the constructor, so
 * one instance serves every click on the view it is attached to; MineDetailInfoModel.bind creates
 * one on each bind with a 500 ms delay.
 */
package app.mine.detail;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

import app.util.AppUtils;

public final class DebouncedClickListener implements View.OnClickListener {
    public final View view;
    public final boolean debounce;
    public final View targetView;
    public final long delayMillis;
    public final MineDetailInfoModel model;

    @Override
    public final void onClick(View v) {
        // Disabling before the callback is scheduled means taps that arrive before the delayed
        // runnable runs do not reach this listener; with delayMillis 500, taps at 0 ms and 200 ms
        // give one callback.
        if (this.debounce) {
            this.view.setClickable(false);
        }
        // Runs the model's click callback inside a coroutine.
        final class ClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

            public ClickCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                View view;
                AppUtils.throwOnFailure(result);
                view = targetView;
                Function0<Unit> function0 = model.onClick;
                // A model with no onClick callback turns the click into a no-op, apart from the
                // debounce.
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation create(Object value, Continuation completion) {
                return (Continuation) new ClickCoroutine(completion);
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                // Builds a fresh coroutine instance and starts its body with Unit as the initial
                // result.
                return ((ClickCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            }
        }
        // A new ClickCoroutine is handed to AppUtils.startAsync$default with a scope built on the
        // main dispatcher for this click, so the callback runs on the UI thread.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new ClickCoroutine(null), 3, null);
        if (this.debounce) {
            // Re-enable the view once the debounce delay has passed.
            this.view.postDelayed((Runnable) new Runnable() {
                @Override
                public final void run() {
                    view.setClickable(true);
                }
            }, this.delayMillis);
        }
    }

    /**
     * view is the one toggled between clickable and not; delayMillis matters only when debounce is
     * true.
     */
    public DebouncedClickListener(View view, boolean debounce, View targetView, long delayMillis, MineDetailInfoModel model) {
        this.view = view;
        this.debounce = debounce;
        this.targetView = targetView;
        this.delayMillis = delayMillis;
        this.model = model;
    }
}
