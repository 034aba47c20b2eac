/*
 * Handles a tap on a card's say-hi-or-chat button. When debounce is on, it disables the button. It
 * then launches a main-dispatcher coroutine that invokes the model's onChatCallback, and restores
 * clickability after debounceMillis. Because the coroutine reads the callback from the model,
 * whatever the model holds when the body runs is what gets called.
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

public final class ChatClickListener implements View.OnClickListener {
    public final View clickView;
    public final boolean debounce;
    public final View targetView;
    /**
     * Lockout length in milliseconds; bind uses 500, so rapid repeat taps within that window are
     * ignored.
     */
    public final long debounceMillis;
    public final DestinyModel model;

    public ChatClickListener(View view, boolean z, View view2, long j, DestinyModel destinyModel) {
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
        // A fresh scope bound to the main dispatcher is made for every tap, so repeated taps each
        // start their own block.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new ChatClickBlock(null), 3, null);
        if (this.debounce) {
            // Only scheduled when debounce disabled the view above, so clickability is restored
            // exactly when it was taken away.
            this.clickView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ChatClickListener.this.clickView.setClickable(true);
                }
            }, this.debounceMillis);
        }
    }

    final class ChatClickBlock extends SuspendLambda implements Function2<Object, Object, Object> {
        ChatClickBlock(Continuation completion) {
            super(2, completion);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Throws when the block resumed with a failure; on success the result itself is
            // unused.
            AppUtils.throwOnFailure(result);
            Function0<Unit> onChatCallback = ChatClickListener.this.model.onChatCallback;
            // If no chat callback was assigned, the tap does nothing beyond the debounce.
            if (onChatCallback != null) {
                onChatCallback.invoke();
            }
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new ChatClickBlock(completion);
        }

        @Override
        public final Object invoke(Object value, Object completion) {
            // Calls the body directly with Unit as the result, skipping create.
            return invokeSuspend(Unit.INSTANCE);
        }
    }
}
