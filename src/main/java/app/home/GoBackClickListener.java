/*
 * Handles a click on the dialog's go-back button. If debounce is set, the clickable view is made
 * unclickable. A coroutine is then launched on a new main-dispatcher scope, and it posts
 * Boolean.FALSE as the dialog's result. A runnable restores clickability after delayMs. The
 * coroutine's invokeSuspend and invoke paths both post that same FALSE result, so either entry
 * point gives the dialog's opener a go-back answer.
 */
package app.home;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import kotlin.coroutines.jvm.internal.DebugMetadata;

public final class GoBackClickListener implements View.OnClickListener {
    public final View clickableView;
    public final boolean debounce;
    public final View button;
    public final long delayMs;
    public final AskExitDialog dialog;

    @Override
    public final void onClick(View view) {
        // Blocks further clicks until the delay has passed
        if (debounce) {
            clickableView.setClickable(false);
        }
        // The local coroutine class reaches the listener's fields through
        // GoBackClickListener.this. This ties each instance to the dialog this listener holds.
        @DebugMetadata(c = "com.talnomex.android.features.home.AskExitDialog$onViewCreated$$inlined$OnClick$1$1", f = "AskExitDialog.kt", l = {}, m = "invokeSuspend")
        final class GoBackCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object o) {
                app.util.AppUtils.throwOnFailure(o);
                GoBackClickListener self = GoBackClickListener.this;
                MaterialButton button = (MaterialButton) self.button;
                // FALSE tells the opener that the user chose to stay. ExitClickListener posts TRUE
                // for leaving.
                AskExitDialog.postResult(self.dialog, Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object o, Object o1) {
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) o1;
                // invoke fails on a null continuation, then repeats the invokeSuspend work on this
                // instance without calling create.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                GoBackClickListener self = GoBackClickListener.this;
                completion.getContext();
                app.util.AppUtils.throwOnFailure(kotlin.Unit.INSTANCE);
                MaterialButton button = (MaterialButton) self.button;
                AskExitDialog.postResult(self.dialog, Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }

            public GoBackCoroutine(kotlin.coroutines.Continuation completion) {
                super(2, completion);
            }

            @Override
            public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object o, kotlin.coroutines.Continuation<?> completion) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                // Each launch gets a new instance bound to the continuation it was given.
                return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new GoBackCoroutine(completion);
            }
        }
        // The new scope is bound to Dispatchers.Main, so the result dispatch happens on the main
        // thread.
        app.util.AppUtils.startAsync(app.util.AppUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, null, new GoBackCoroutine(null), 3, null);
        // The delayed re-enable is queued only when debounce is on. With 500 ms, a second tap
        // within half a second is ignored.
        if (debounce) {
            clickableView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // This runs on the view's UI thread, matching the thread that disabled the
                    // view in onClick.
                    GoBackClickListener.this.clickableView.setClickable(true);
                }
            }, delayMs);
        }
    }

    public GoBackClickListener(View clickableView, boolean debounce, View button, long delayMs, AskExitDialog dialog) {
        this.clickableView = clickableView;
        this.debounce = debounce;
        this.button = button;
        this.delayMs = delayMs;
        this.dialog = dialog;
    }
}
