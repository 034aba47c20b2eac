/*
 * Handles a tap on a destiny card's item view. When debounce is set, it first makes the view
 * unclickable. It then starts a coroutine on the main dispatcher that calls the bound
 * DestinyModel's onAvatarClick, and makes the view clickable again after debounceMillis. The
 * callback is read from the model when the coroutine body runs, not when the listener is built.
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

public final class AvatarClickListener implements View.OnClickListener {
    public final View clickView;
    public final boolean debounce;
    public final View targetView;
    /**
     * Milliseconds before the view accepts taps again; DestinyModel passes 500, so a second tap
     * within half a second is dropped.
     */
    public final long debounceMillis;
    public final DestinyModel model;

    public AvatarClickListener(View view, boolean z, View view2, long j, DestinyModel destinyModel) {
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
        // Each tap gets its own main-dispatcher scope, with a new block that has no completion.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new AvatarClickBlock(null), 3, null);
        if (this.debounce) {
            // Re-enabling is posted on the same view that was disabled, so the two steps always
            // pair up when debounce is on.
            this.clickView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AvatarClickListener.this.clickView.setClickable(true);
                }
            }, this.debounceMillis);
        }
    }

    final class AvatarClickBlock extends SuspendLambda implements Function2<Object, Object, Object> {
        AvatarClickBlock(Continuation completion) {
            super(2, completion);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows if the block was resumed with a failure; a success value is otherwise
            // ignored.
            AppUtils.throwOnFailure(result);
            Function0<Unit> onAvatarClick = AvatarClickListener.this.model.onAvatarClick;
            // A model with no callback set turns the tap into a no-op.
            if (onAvatarClick != null) {
                onAvatarClick.invoke();
            }
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new AvatarClickBlock(completion);
        }

        @Override
        public final Object invoke(Object value, Object completion) {
            // Runs the body at once with Unit as the resume value, without going through create.
            return invokeSuspend(Unit.INSTANCE);
        }
    }
}
