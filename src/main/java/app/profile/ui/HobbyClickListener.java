/*
 * Passes a tap on a hobby row to a callback, together with the hobby bound to that row, through a
 * coroutine on a main-dispatcher scope. While enableDebounce is set, each click makes the
 * debounced view non-clickable. A runnable posted to that view restores clickability interval
 * milliseconds later. HobbyClickTask is the coroutine body, and its invoke and invokeSuspend each
 * call onSelected once with the stored hobby. The holder and adapter passed to the constructor are
 * not kept.
 */
package app.profile.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;

import app.util.AppUtils;

import pub.fury.im.features.user.Hobby;

public final class HobbyClickListener implements View.OnClickListener {
    public final View debouncedView;
    public final boolean enableDebounce;
    public final View sourceView;
    public final long interval;
    /**
     * Receives the tapped hobby; HobbyAdapter passes its onItemClick.
     */
    public final Function1 onSelected;
    /**
     * Fixed at construction, so a row that shows another hobby needs a new listener.
     */
    public final Hobby hobby;

    public HobbyClickListener(View debouncedView, boolean enableDebounce, View sourceView, long interval, Function1 onSelected, HobbyHolder holder, HobbyAdapter adapter, Hobby hobby) {
        this.debouncedView = debouncedView;
        this.enableDebounce = enableDebounce;
        this.sourceView = sourceView;
        this.interval = interval;
        this.onSelected = onSelected;
        this.hobby = hobby;
    }

    @Override
    public final void onClick(View view) {
        // Ignore further clicks until the interval has passed
        if (this.enableDebounce) {
            this.debouncedView.setClickable(false);
        }

        @DebugMetadata(c = "com.talnomex.android.features.me.HobbiesAdapter$$special$$inlined$OnClick$1$1", f = "HobbiesAdapter.kt", l = {}, m = "invokeSuspend")
        final class HobbyClickTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                HobbyClickListener listener = HobbyClickListener.this;
                View sourceView = listener.sourceView;
                // The scope uses the main dispatcher, so the callback runs there.
                listener.onSelected.invoke(listener.hobby);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object completionObject) {
                Continuation completion = (Continuation) completionObject;
                HobbyClickListener listener = HobbyClickListener.this;
                completion.getContext();
                AppUtils.throwOnFailure(Unit.INSTANCE);
                View sourceView = listener.sourceView;
                listener.onSelected.invoke(listener.hobby);
                return Unit.INSTANCE;
            }

            public HobbyClickTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new HobbyClickTask(completion);
            }
        }
        // A new scope is built for every click and no reference to it is kept.
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new HobbyClickTask(null), 3, null);
        if (this.enableDebounce) {
            // Posted right after the launch, so the window counts from the click, not from the end
            // of the callback.
            this.debouncedView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    debouncedView.setClickable(true);
                }
            }, this.interval);
        }
    }
}
