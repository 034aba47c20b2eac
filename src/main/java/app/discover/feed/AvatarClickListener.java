/*
 * Handles a tap on a feed item's avatar. It blocks re-taps on the tapped view for delayMillis and
 * hands a coroutine to AppUtils.startAsync$default with a scope built over the main dispatcher.
 * That coroutine calls the model's onAvatarClick only when canCheckDetail is true. The structure
 * matches the other click listeners in this package; only the body of invokeSuspend differs.
 */
package app.discover.feed;

import android.view.View;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AvatarClickListener implements View.OnClickListener {
    public final View clickedView;
    public final boolean disableOnClick;
    public final View postView;
    public final long delayMillis;
    public final FeedItemModel feedModel;

    @Override
    public final void onClick(View view) {
        // setClickable(false) comes before the launch, so a quick second tap is ignored while the
        // first is still being handled. The Runnable below makes the view clickable again.
        if (this.disableOnClick) {
            this.clickedView.setClickable(false);
        }
        AppUtils.startAsync$default(AppUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, null, new AvatarClickCoroutine(null), 3, null);
        if (this.disableOnClick) {
            this.clickedView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AvatarClickListener.this.clickedView.setClickable(true);
                }
            }, this.delayMillis);
        }
    }

    public AvatarClickListener(View view, boolean z, View view2, long j, FeedItemModel feedItemModel) {
        this.clickedView = view;
        this.disableOnClick = z;
        this.postView = view2;
        this.delayMillis = j;
        this.feedModel = feedItemModel;
    }

    @DebugMetadata(c = "com.talnomex.android.features.discover.DiscoverFeedViewModel$$special$$inlined$OnClick$1$1", f = "DiscoverFeedViewModel.kt", l = {}, m = "invokeSuspend")
    final class AvatarClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        AvatarClickCoroutine(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new AvatarClickCoroutine(completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            // Each invoke builds a fresh coroutine bound to the given completion and runs its body
            // at once with Unit. The body has no suspension point, so it finishes within this
            // single call.
            return ((AvatarClickCoroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            AppUtils.throwOnFailure(obj);
            FeedItemModel model = AvatarClickListener.this.feedModel;
            // When canCheckDetail is false, the tap still disables the view for delayMillis, but
            // no callback runs.
            if (model.canCheckDetail) {
                Function0<Unit> callback = model.onAvatarClick;
                if (callback != null) {
                    callback.invoke();
                }
            }
            return Unit.INSTANCE;
        }
    }
}
