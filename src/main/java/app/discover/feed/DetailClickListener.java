/*
 * Handles a tap on a whole feed row by running the model's onDetailClick in a one-shot coroutine
 * on the main dispatcher. onClick can first make the view unclickable, then launches the
 * coroutine. When disableWhileRunning is set, it posts a runnable that restores clickability after
 * delayMillis. The model is read only when the coroutine runs, so a callback replaced after
 * binding but before the tap is the one that fires.
 */
package app.discover.feed;

import android.view.View;

import app.util.AppUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class DetailClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View it) {
        // Locking before launch means a second tap inside the window does not fire onDetailClick
        // twice.
        if (disableWhileRunning) {
            view.setClickable(false);
        }
        // Local coroutine body. Each onClick defines and launches a new instance, so nothing
        // carries over from one click to the next.
        @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.features.discover.FeedThumbUpEpoxyModel$$special$$inlined$OnClick$2$1",
                f = "FeedThumbUpPage.kt", l = {}, m = "invokeSuspend")
        final class DetailCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                kotlin.jvm.functions.Function0<kotlin.Unit> onDetailClick = model.onDetailClick;
                // A model without a detail callback makes the tap a no-op, apart from the lock.
                if (onDetailClick != null) {
                    onDetailClick.invoke();
                }

                return kotlin.Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                // Builds a new instance through create and runs its body at once; the body has no
                // suspension point.
                return ((DetailCoroutine) (kotlin.coroutines.Continuation) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
            }

            @Override
            public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new DetailCoroutine(completion);
            }

            public DetailCoroutine(kotlin.coroutines.Continuation completion) {
                // Arity 2 matches Function2: the scope and the completion that invoke receives.
                super(2, completion);
            }
        }

        // A new scope on the main dispatcher keeps the callback on the UI thread; the trailing 3
        // leaves the first two optional arguments at their defaults.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new DetailCoroutine(null), 3, null);
        // Clickability comes back on a timer, not when the coroutine ends.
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

    public DetailClickListener(View view, boolean disableWhileRunning, View target, long delayMillis,
            SayHiModel model) {
        this.view = view;
        this.disableWhileRunning = disableWhileRunning;
        this.target = target;
        this.delayMillis = delayMillis;
        this.model = model;
    }


    /**
     * View whose clickability is toggled; the restoring runnable is also posted on it.
     */
    public final View view;

    /**
     * Disable the view for [delayMillis] milliseconds.
     */
    public final boolean disableWhileRunning;

    public final View target;

    /**
     * Disable the view for [delayMillis] milliseconds.
     */
    public final long delayMillis;
    /**
     * Model whose onDetailClick is read when the coroutine runs.
     */
    public final SayHiModel model;

}
