/*
 * Handles a tap on a card's like icon. It optionally disables the icon, then launches a
 * main-dispatcher coroutine that checks the model's liked flag and fires one of two callbacks.
 * After debounceMillis it makes the icon clickable again. Both the flag and the callbacks are read
 * from the model when the coroutine body runs, not when the listener is created.
 */
package app.destiny.model;

import android.view.View;

import app.util.AppUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;

public final class LikeClickListener implements View.OnClickListener {
    public final View clickView;
    public final boolean debounce;
    public final View targetView;
    /**
     * Lockout length in milliseconds; bind passes 500, so taps within half a second of the last
     * one are ignored.
     */
    public final long debounceMillis;
    public final DestinyModel model;

    public LikeClickListener(View view, boolean z, View view2, long j, DestinyModel destinyModel) {
        this.clickView = view;
        this.debounce = z;
        this.targetView = view2;
        this.debounceMillis = j;
        this.model = destinyModel;
    }

    @Override
    public final void onClick(View view) {
        // ignore further taps until the delay has passed
        if (this.debounce) {
            this.clickView.setClickable(false);
        }
        // Each tap starts its own block in a new scope bound to the main dispatcher.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new LikeClickBlock(null), 3, null);
        if (this.debounce) {
            // Paired with the disable above, so clickability only comes back when debounce took it
            // away.
            this.clickView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    LikeClickListener.this.clickView.setClickable(true);
                }
            }, this.debounceMillis);
        }
    }

    final class LikeClickBlock extends SuspendLambda implements Function2<Object, Object, Object> {
        LikeClickBlock(Continuation completion) {
            super(2, completion);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows a failure the block was resumed with; a success value is not used.
            AppUtils.throwOnFailure(result);
            DestinyModel destinyModel = LikeClickListener.this.model;
            // The branch depends on liked at tap time: if liked is true, onLikeClick fires; if
            // false, onFollowClick fires. The block never changes liked.
            if (destinyModel.liked) {
                Function0<Unit> onLikeClick = destinyModel.onLikeClick;
                // A missing callback on either branch leaves the tap with no effect.
                if (onLikeClick != null) {
                    onLikeClick.invoke();
                }
            } else {
                Function0<Unit> onFollowClick = destinyModel.onFollowClick;
                if (onFollowClick != null) {
                    onFollowClick.invoke();
                }
            }
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new LikeClickBlock(completion);
        }

        @Override
        public final Object invoke(Object value, Object completion) {
            // Runs the body right away with Unit as the resume value, without calling create.
            return invokeSuspend(Unit.INSTANCE);
        }
    }
}
