/*
 * Handles a tap on the say-hi effect view. After blocking re-taps for delayMillis, a coroutine
 * uses canStartChat to choose between the model's onContentClick and onSayHiClick. The same flag
 * decides which end frame FeedItemModel.syncEffect shows on that view. That keeps the frame shown
 * and the callback chosen in step for a single bind.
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

public final class EffectClickListener implements View.OnClickListener {
    public final View clickedView;
    public final boolean disableOnClick;
    public final View postView;
    public final long delayMillis;
    public final FeedItemModel feedModel;

    @Override
    public final void onClick(View view) {
        // Both disableOnClick checks read the same final field. The view is therefore either
        // disabled and later re-enabled, or never touched.
        if (this.disableOnClick) {
            this.clickedView.setClickable(false);
        }
        AppUtils.startAsync$default(AppUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, null, new EffectClickCoroutine(null), 3, null);
        if (this.disableOnClick) {
            this.clickedView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    EffectClickListener.this.clickedView.setClickable(true);
                }
            }, this.delayMillis);
        }
    }

    public EffectClickListener(View view, boolean z, View view2, long j, FeedItemModel feedItemModel) {
        this.clickedView = view;
        this.disableOnClick = z;
        this.postView = view2;
        this.delayMillis = j;
        this.feedModel = feedItemModel;
    }

    @DebugMetadata(c = "com.talnomex.android.features.discover.DiscoverFeedViewModel$$special$$inlined$OnClick$4$1", f = "DiscoverFeedViewModel.kt", l = {}, m = "invokeSuspend")
    final class EffectClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        // The arity 2 passed to super matches Function2: a receiver and a continuation.
        EffectClickCoroutine(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new EffectClickCoroutine(completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((EffectClickCoroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            AppUtils.throwOnFailure(obj);
            FeedItemModel model = EffectClickListener.this.feedModel;
            // Example: canStartChat true runs onContentClick and ignores onSayHiClick; false runs
            // only onSayHiClick. If the callback on the chosen branch is null, nothing runs, and
            // the other branch is not tried.
            if (model.canStartChat) {
                Function0<Unit> aVar2 = model.onContentClick;
                if (aVar2 != null) {
                    aVar2.invoke();
                }
            } else {
                Function0<Unit> aVar3 = model.onSayHiClick;
                if (aVar3 != null) {
                    aVar3.invoke();
                }
            }
            return Unit.INSTANCE;
        }
    }
}
