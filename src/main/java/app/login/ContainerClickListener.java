/*
 * Handles a tap on the dialog's container view: the view is made unclickable, a coroutine is
 * started on the main dispatcher that asks the dialog's router to pop the dialog with a TRUE
 * result, and the view is made clickable again after delayMillis. The inner ClickAction reads the
 * dialog field of the enclosing listener, so every launch acts on the dialog given at
 * construction.
 */
package app.login;

import android.view.View;

import app.util.AppUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

public final class ContainerClickListener implements View.OnClickListener {
    public ContainerClickListener(View anchorView, boolean disableClicks, View clickTarget, long delayMillis, WxLoginInterceptDialog dialog) {
        this.anchorView = anchorView;
        this.disableClicks = disableClicks;
        this.clickTarget = clickTarget;
        this.delayMillis = delayMillis;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 防止重复点击：在延迟结束前禁用点击
        if (this.disableClicks) {
            this.anchorView.setClickable(false);
        }

        // Starting the coroutine here means the pop runs after onClick returns, not inside it.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new ClickAction(null), 3, null);
        // The re-enable is posted to the anchor view's own queue; with the 500 ms the dialog
        // passes, a second tap within half a second of the first is ignored.
        if (this.disableClicks) {
            this.anchorView.postDelayed((Runnable) (new Runnable() {
                public final void run() {
                    ContainerClickListener.this.anchorView.setClickable(true);
                }
            }), this.delayMillis);
        }

    }

    public final View anchorView;
    public final boolean disableClicks;
    public final View clickTarget;
    public final long delayMillis;
    public final WxLoginInterceptDialog dialog;

    @DebugMetadata(
            c = "com.talnomex.android.features.login.WxLoginInterceptDialog$onViewCreated$$inlined$OnClick$3$1",
            f = "WxLoginInterceptDialog.kt",
            l = {},
            m = "invokeSuspend"
    )
    final class ClickAction extends SuspendLambda implements Function2<Object, Object, Object> {
        @Override
        public final Object invokeSuspend(Object result) {
            // If the coroutine was resumed with a failure, this throws before the dialog is
            // popped.
            AppUtils.throwOnFailure(result);
            // The router receives both the dialog and TRUE as the result to pop with.
            WxLoginInterceptDialog.getPresenter(dialog).popWithResult(dialog, Boolean.TRUE);
            return Unit.INSTANCE;
        }

        @Override
        public final Object invoke(Object value, Object completion) {
            // Runs the same body straight away on the calling thread instead of building a new
            // instance and resuming it.
            Continuation continuation = (Continuation) completion;
            continuation.getContext();
            AppUtils.throwOnFailure(Unit.INSTANCE);
            WxLoginInterceptDialog.getPresenter(dialog).popWithResult(dialog, Boolean.TRUE);
            return Unit.INSTANCE;
        }

        ClickAction(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            // A fresh ClickAction is built for each start, so one listener can launch the action
            // on every tap.
            return (Continuation<Unit>) (Continuation) new ClickAction(completion);
        }
    }
}
