/*
 * Handles a tap on the back icon. When guarding, it disables the tapped view, launches a
 * main-thread coroutine that calls goBack() on the page, and re-enables the view after the given
 * delay. AuthenticationPage passes true and 500 ms. With guardClicks false, both the disable and
 * the delayed re-enable are skipped and only the coroutine runs.
 */
package app.home.mine;

import android.view.View;

import kotlinx.coroutines.Dispatchers;

public final class BackClickListener implements View.OnClickListener {
    public final long $delayMillis;
    public final boolean $guardClicks;
    public final View $target;
    public final AuthenticationPage $this_onViewCreated;
    public final View $this_onClick;

    /**
     * Arguments are target, guard flag, clicked view, delay in milliseconds and owning page, in
     * that order; AuthenticationPage passes the same view as both target and clicked view.
     */
    public BackClickListener(View view, boolean z, View view2, long j, AuthenticationPage authenticationPage) {
        this.$target = view;
        this.$guardClicks = z;
        this.$this_onClick = view2;
        this.$delayMillis = j;
        this.$this_onViewCreated = authenticationPage;
    }

    @Override
    public final void onClick(View view) {
        if (this.$guardClicks) {
            // A non-clickable view gets no click from a tap, so taps inside the delay window
            // launch no further back actions.
            this.$target.setClickable(false);
        }
        // Coroutine body run on the main dispatcher for this click
        @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.surface.home.mine.AuthenticationPage$onViewCreated$$inlined$OnClick$1$1", f = "AuthenticationPage.kt", l = {}, m = "invokeSuspend")
        final class BackAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                kotlin.ResultKt.throwOnFailure(result);
                BackClickListener listener = BackClickListener.this;
                // invokeSuspend and invoke run the same body; invoke runs it directly without going through invokeSuspend, so keep
                // both in step.
                listener.$this_onViewCreated.goBack();
                return kotlin.Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                // Runs the body straight away with no suspension point; throwOnFailure on Unit
                // never throws, so this only mirrors the check at the top of invokeSuspend.
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                BackClickListener listener = BackClickListener.this;
                completion.getContext();
                kotlin.ResultKt.throwOnFailure(kotlin.Unit.INSTANCE);
                listener.$this_onViewCreated.goBack();
                return kotlin.Unit.INSTANCE;
            }

            public BackAction(kotlin.coroutines.Continuation completion) {
                super(2, completion);
            }

            @Override
            public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                // Returns a new instance bound to the given completion; launch builds the running
                // coroutine through create, so the instance passed below with a null completion
                // only serves as a template.
                return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new BackAction(completion);
            }
        }
        // A fresh scope on Dispatchers.Main for each click, not tied to the fragment's lifecycle.
        // With DEFAULT start the body is dispatched to a later pass of the main thread, so
        // goBack() runs after onClick returns and after the re-enable below has been posted.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BackAction(null));
        if (this.$guardClicks) {
            this.$target.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Runs delayMillis after the tap, which is 500 ms as passed by
                    // AuthenticationPage.
                    BackClickListener.this.$target.setClickable(true);
                }
            }, this.$delayMillis);
        }
    }
}
