/*
 * Handles a tap on the thumb-up button. It disables the button for delayMillis, then a coroutine
 * calls onThumbUpClick with the opposite of the model's current thumbUpStatus. The model's flag is
 * not changed here, so the icon changes only when the model is updated and bound again.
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

public final class ThumbUpToggleListener implements View.OnClickListener {
    public final View clickedView;
    public final boolean disableOnClick;
    public final View postView;
    public final long delayMillis;
    public final FeedItemModel feedModel;

    @Override
    public final void onClick(View view) {
        if (this.disableOnClick) {
            this.clickedView.setClickable(false);
        }
        // The coroutine is handed to startAsync$default with a scope over the main dispatcher. Its
        // body reads thumbUpStatus when it runs, not when the tap arrived.
        AppUtils.startAsync$default(AppUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, null, new ThumbUpClickCoroutine(null), 3, null);
        if (this.disableOnClick) {
            this.clickedView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ThumbUpToggleListener.this.clickedView.setClickable(true);
                }
            }, this.delayMillis);
        }
    }

    public ThumbUpToggleListener(View view, boolean z, View view2, long j, FeedItemModel feedItemModel) {
        this.clickedView = view;
        this.disableOnClick = z;
        this.postView = view2;
        this.delayMillis = j;
        this.feedModel = feedItemModel;
    }

    @DebugMetadata(c = "com.talnomex.android.features.discover.DiscoverFeedViewModel$$special$$inlined$OnClick$2$1", f = "DiscoverFeedViewModel.kt", l = {}, m = "invokeSuspend")
    final class ThumbUpClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        ThumbUpClickCoroutine(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new ThumbUpClickCoroutine(completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ThumbUpClickCoroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            AppUtils.throwOnFailure(obj);
            FeedItemModel model = ThumbUpToggleListener.this.feedModel;
            Function1<? super Boolean, Unit> lVar = model.onThumbUpClick;
            if (lVar != null) {
                // Example: thumbUpStatus true passes false, and false passes true. A second tap
                // within delayMillis cannot arrive, because the button is not clickable during
                // that time.
                lVar.invoke(!model.thumbUpStatus);
            }
            return Unit.INSTANCE;
        }
    }
}
