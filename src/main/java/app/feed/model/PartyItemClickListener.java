/*
 * Handles a tap on a party row's enter button. It makes the view unclickable, starts a coroutine
 * task on a main-dispatcher scope that calls the model's onSayHiClick callback if one is set, and
 * makes the view clickable again after the delay. The model's field is read when the task runs, so
 * a callback assigned after binding is the one that gets called.
 */
package app.feed.model;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;

import util.common.kotlin.ext.Extensions;

public final class PartyItemClickListener implements View.OnClickListener {
    public final View $this_OnClick;
    /**
     * Milliseconds until the view is clickable again; PartyItemEpoxyModel passes 500.
     */
    public final long $time;
    public final View action;
    public final boolean disableWhileRunning;
    public final PartyItemEpoxyModel model;

    public PartyItemClickListener(View view, boolean z, View view2, long j, PartyItemEpoxyModel model) {
        this.$this_OnClick = view;
        this.disableWhileRunning = z;
        this.action = view2;
        this.$time = j;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        // Disabling the view before the task starts means a tap during the delay starts no second
        // task.
        if (this.disableWhileRunning) {
            this.$this_OnClick.setClickable(false);
        }
        // Coroutine body that runs the model's click callback
        @DebugMetadata(c = "com.talnomex.android.surface.home.feeds.PartyItemEpoxyModel$$special$$inlined$OnClick$1$1", f = "PartysPage.kt", l = {}, m = "invokeSuspend")
        final class EnterClickTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                Extensions.throwOnFailure(result);
                PartyItemClickListener listener = PartyItemClickListener.this;
                // With no callback set, the tap does nothing beyond the temporary disable.
                Function0<Unit> onSayHiClick = listener.model.onSayHiClick;
                if (onSayHiClick != null) {
                    onSayHiClick.invoke();
                }
                return Unit.INSTANCE;
            }

            // When the task is invoked directly, this makes the same callback call as
            // invokeSuspend.
            @Override
            public final Object invoke(Object o, Object o1) {
                Continuation completion = (Continuation) o1;
                PartyItemClickListener listener = PartyItemClickListener.this;
                completion.getContext();
                Extensions.throwOnFailure(Unit.INSTANCE);
                Function0<Unit> onSayHiClick = listener.model.onSayHiClick;
                if (onSayHiClick != null) {
                    onSayHiClick.invoke();
                }
                return Unit.INSTANCE;
            }

            public EnterClickTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object o, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new EnterClickTask(completion);
            }
        }
        // A new main-dispatcher scope is created for every tap.
        Extensions.startAsync(Extensions.createScope(Dispatchers.getMain()), null, null, new EnterClickTask(null), 3, null);
        // Re-enabling is timed from the tap, not from the callback finishing: with 500 ms the
        // button is clickable again half a second later.
        if (this.disableWhileRunning) {
            this.$this_OnClick.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PartyItemClickListener.this.$this_OnClick.setClickable(true);
                }
            }, this.$time);
        }
    }
}
