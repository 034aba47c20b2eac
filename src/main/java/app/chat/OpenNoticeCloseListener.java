/*
 * Click listener that closes its OpenNoticeDialog by calling close(null) from a coroutine launched
 * on the main dispatcher. When debounce is set, the clicked view is made unclickable before the
 * launch and re-enabled through postDelayed after delayMillis.
 */
package app.chat;

import android.view.View;

import core.ui.dialog.BaseDialogFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Closes the dialog; the clicked view stays disabled for a short delay when debouncing. */
public final class OpenNoticeCloseListener implements View.OnClickListener {
    public final View clickView;
    public final boolean debounce;
    public final View closeView;
    public final long delayMillis;
    public final OpenNoticeDialog dialog;

    @Override
    public final void onClick(View view) {
        if (this.debounce) {
            // Because this comes before the launch, further taps are dropped until the delayed
            // re-enable runs.
            this.clickView.setClickable(false);
        }
        // create builds fresh instances for the coroutine machinery; invoke runs invokeSuspend
        // immediately with Unit.
        final class CloseDialogTask extends SuspendLambda implements Function2<Object, Object, Object> {
            public CloseDialogTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // A failed resume result is rethrown here, so close is then never reached.
                kotlin.ResultKt.throwOnFailure(result);
                dialog.close(null);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object o, Object o1) {
                Continuation completion = (Continuation) o1;
                completion.getContext();
                return invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object o, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new CloseDialogTask(completion);
            }
        }
        // A fresh scope bound to Dispatchers.Main is made for each click, so close runs on the
        // main thread after onClick has returned.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CloseDialogTask(null));
        if (this.debounce) {
            // With the dialog's 500 ms delay, the icon accepts taps again half a second after the
            // click.
            this.clickView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    clickView.setClickable(true);
                }
            }, this.delayMillis);
        }
    }

    public OpenNoticeCloseListener(View view, boolean z, View closeView, long j, OpenNoticeDialog openNoticeDialog) {
        this.clickView = view;
        this.debounce = z;
        this.closeView = closeView;
        this.delayMillis = j;
        this.dialog = openNoticeDialog;
    }
}
