/*
 * Handles a tap on a feed item's more button. It briefly makes the tapped view non-clickable, then
 * starts a one-step coroutine that passes postView to the model's onMoreClick callback, and makes
 * the view clickable again after delayMillis. All five fields are fixed at construction. The inner
 * coroutine reads postView and feedModel through the enclosing instance, so it uses whatever
 * callback the model holds when the body runs.
 */
package app.discover.feed;

import android.view.View;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionClickListener implements View.OnClickListener {
    public final View clickedView;
    public final boolean disableOnClick;
    public final View postView;
    public final long delayMillis;
    public final FeedItemModel feedModel;

    @Override
    public final void onClick(View view) {
        if (disableOnClick) {
            clickedView.setClickable(false);
        }
        // The coroutine is built with a null completion. The mask 3 passed to startAsync$default
        // marks the two null arguments before it as defaulted, leaving the scope built over the
        // main dispatcher and the coroutine itself.
        AppUtils.startAsync$default(AppUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, null, new ActionClickCoroutine(null), 3, null);
        // Re-enabling is posted only after the launch. With the 500 ms that FeedItemModel.bind
        // passes, a second tap inside that window lands on a non-clickable view and is dropped.
        if (disableOnClick) {
            clickedView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ActionClickListener.this.clickedView.setClickable(true);
                }
            }, delayMillis);
        }
    }

    public ActionClickListener(View view, boolean z, View view2, long j, FeedItemModel feedItemModel) {
        this.clickedView = view;
        this.disableOnClick = z;
        this.postView = view2;
        this.delayMillis = j;
        this.feedModel = feedItemModel;
    }

    @DebugMetadata(c = "com.talnomex.android.features.discover.DiscoverFeedViewModel$$special$$inlined$OnClick$3$1", f = "DiscoverFeedViewModel.kt", l = {}, m = "invokeSuspend")
    final class ActionClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        ActionClickCoroutine(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new ActionClickCoroutine(completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ActionClickCoroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            AppUtils.throwOnFailure(obj);
            // postView is the argument handed to onMoreClick; bind passes the more button itself
            // here. A null callback means the tap does nothing beyond the clickable toggle.
            View button = ActionClickListener.this.postView;
            Function1<? super View, Unit> callback = ActionClickListener.this.feedModel.onMoreClick;
            if (callback != null) {
                callback.invoke(button);
            }
            return Unit.INSTANCE;
        }
    }
}
