/*
 * Click listener whose coroutine, launched on the main dispatcher, posts Boolean.TRUE through
 * OpenNoticeDialog.postResultEvent for the captured dialog. With debounce on, the clicked view is
 * made unclickable before launch and re-enabled delayMillis later through postDelayed.
 */
package app.chat;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Posts a positive result for the dialog; the clicked view stays disabled for a short delay when debouncing. */
public final class OpenNoticeButtonClickListener implements View.OnClickListener {
    public final View clickView;
    public final boolean debounce;
    public final View openButton;
    public final long delayMillis;
    public final OpenNoticeDialog dialog;

    @Override
    public final void onClick(View view) {
        if (this.debounce) {
            // Set before launching, so taps are dropped until the delayed re-enable runs.
            this.clickView.setClickable(false);
        }
        // create gives the coroutine machinery a fresh instance; invokeSuspend holds the body.
        final class PostResultTask extends SuspendLambda implements Function2<Object, Object, Object> {
            public PostResultTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // A failed resume is rethrown here, and no event is posted.
                kotlin.ResultKt.throwOnFailure(result);
                OpenNoticeDialog.postResultEvent(dialog, Boolean.TRUE);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object o, Object o1) {
                Continuation completion = (Continuation) o1;
                completion.getContext();
                // invoke runs the body at once, with Unit as the resume value.
                return invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object o, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new PostResultTask(completion);
            }
        }
        // Each click makes a new main-dispatcher scope. launch returns immediately, and the post
        // happens after onClick ends.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PostResultTask(null));
        if (this.debounce) {
            // For example, with the 500 ms the dialog passes, the button ignores taps for half a
            // second.
            this.clickView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    clickView.setClickable(true);
                }
            }, this.delayMillis);
        }
    }

    public OpenNoticeButtonClickListener(View view, boolean z, View openButton, long j, OpenNoticeDialog openNoticeDialog) {
        this.clickView = view;
        this.debounce = z;
        this.openButton = openButton;
        this.delayMillis = j;
        this.dialog = openNoticeDialog;
    }
}
