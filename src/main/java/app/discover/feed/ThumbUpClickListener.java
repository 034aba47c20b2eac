/*
 * Handles a tap on the say-hi effect of a feed row. When the model allows chatting, the tap runs
 * onItemClick. Otherwise it runs onLikeClick and plays the effect once on the target view. As with
 * the row listener, the work runs in a one-shot coroutine on the main dispatcher, and the view can
 * be locked for delayMillis.
 */
package app.discover.feed;

import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

import app.util.AppUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class ThumbUpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View it) {
        // Locking before launch keeps a double tap from firing the like callback or the animation
        // twice.
        if (disableWhileRunning) {
            view.setClickable(false);
        }
        // Local coroutine body. Each onClick defines and launches a new instance, so nothing
        // carries over from one click to the next.
        @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.features.discover.FeedThumbUpEpoxyModel$$special$$inlined$OnClick$1$1",
                f = "FeedThumbUpPage.kt", l = {}, m = "invokeSuspend")
        final class ThumbUpCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                // target must be an SVGAImageView; the cast runs before the branch, so a different
                // view fails even when only the chat path would run.
                SVGAImageView imageView = (SVGAImageView) target;
                // canStartChat is read at tap time, so it follows the model's current value rather
                // than the value at binding.
                if (model.canStartChat) {
                    kotlin.jvm.functions.Function0<kotlin.Unit> onItemClick = model.onItemClick;
                    if (onItemClick != null) {
                        onItemClick.invoke();
                    }
                } else {
                    kotlin.jvm.functions.Function0<kotlin.Unit> onLikeClick = model.onLikeClick;
                    if (onLikeClick != null) {
                        onLikeClick.invoke();
                    }

                    // One loop, so the effect plays once and rests on its last frame, matching the
                    // frame playAnimation chooses when chatting is allowed.
                    imageView.setLoops(1);
                    imageView.startAnimation();
                }


                return kotlin.Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object completion) {

                // Builds a new instance through create and runs its body at once; the body has no
                // suspension point.
                return ((ThumbUpCoroutine) (kotlin.coroutines.Continuation) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
            }

            @Override
            public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ThumbUpCoroutine(completion);
            }

            public ThumbUpCoroutine(kotlin.coroutines.Continuation completion) {
                // Arity 2 matches Function2: the scope and the completion that invoke receives.
                super(2, completion);
            }
        }

        // A new scope on the main dispatcher keeps the callbacks and the animation on the UI
        // thread; the trailing 3 leaves the first two optional arguments at their defaults.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new ThumbUpCoroutine(null), 3, null);
        // Clickability comes back on a timer, not when the animation or the callback finishes.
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

    public ThumbUpClickListener(View view, boolean disableWhileRunning, View target, long delayMillis,
            SayHiModel model) {
        this.view = view;
        this.disableWhileRunning = disableWhileRunning;
        this.target = target;
        this.delayMillis = delayMillis;
        this.model = model;
    }

    public final View view;

    /**
     * Disable the view for [delayMillis] milliseconds.
     */
    public final boolean disableWhileRunning;

    /**
     * View that is animated; SayHiModel passes the same say-hi view here and as view.
     */
    public final View target;

    /**
     * Disable the view for [delayMillis] milliseconds.
     */
    public final long delayMillis;
    /**
     * Model whose flag and callbacks are read when the coroutine runs.
     */
    public final SayHiModel model;

}
