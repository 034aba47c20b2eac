/*
 * Handles a tap on a mailbox row. It can switch the row off as clickable, then launches a
 * coroutine on the main dispatcher that calls the model's clickAction, and posts a task that turns
 * clickability back on after a delay. The listener keeps the model reference and reads clickAction
 * only when the coroutine runs, so the action set at that moment is the one called.
 * ClickableRestorer and ClickActionTask are inner classes that read this listener's fields.
 */
package app.mailbox.coroutine;

import android.view.View;

import kotlinx.coroutines.Dispatchers;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;

public final class MailBoxItemClickListener implements View.OnClickListener {
    public final MailBoxItemModelBase $this_apply$inlined;
    public final long $throttleDelay$inlined;
    public final View $this_clickWithDebounce$inlined;
    public final View $this_onClick$inlined;
    /**
     * When false, onClick neither disables the view nor schedules the restore; the action is still
     * launched.
     */
    public final boolean enabled;

    final class ClickableRestorer implements Runnable {
        ClickableRestorer() {
        }

        @Override
        public final void run() {
            MailBoxItemClickListener.this.$this_clickWithDebounce$inlined.setClickable(true);
        }
    }

    /**
     * Parameter order is debounce view, enabled flag, click view, delay in milliseconds, model;
     * MailBoxItemModelBase.bind passes the row view twice, true and 500.
     */
    public MailBoxItemClickListener(View view, boolean z, View view2, long j, MailBoxItemModelBase mailBoxItemModelBase) {
        this.$this_clickWithDebounce$inlined = view;
        this.enabled = z;
        this.$this_onClick$inlined = view2;
        this.$throttleDelay$inlined = j;
        this.$this_apply$inlined = mailBoxItemModelBase;
    }

    @Override
    public final void onClick(View view) {
        if (this.enabled) {
            // The view stays non-clickable until ClickableRestorer runs, which with bind's 500 is
            // about half a second after this tap.
            this.$this_clickWithDebounce$inlined.setClickable(false);
        }
        // coroutine body that runs the model's click action
        @DebugMetadata(c = "com.talnomex.android.surface.home.mailbox.MailBoxItemEpoxyModel$$special$$inlined$OnClick$1$1", f = "MailboxPage.kt", l = {}, m = "invokeSuspend")
        final class ClickActionTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows if the resumed result carries a failure, before any action runs.
                ResultKt.throwOnFailure(result);
                MailBoxItemClickListener listener = MailBoxItemClickListener.this;
                View clickedView = listener.$this_onClick$inlined;
                Function0<Unit> action = listener.$this_apply$inlined.clickAction;
                // A null clickAction makes the tap a no-op apart from the clickability toggle.
                if (action != null) {
                    Unit unit = action.invoke();
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                Continuation completion = (Continuation) continuation;
                Intrinsics.checkNotNullParameter(completion, "completion");
                MailBoxItemClickListener listener = MailBoxItemClickListener.this;
                completion.getContext();
                ResultKt.throwOnFailure(Unit.INSTANCE);
                View clickedView = listener.$this_onClick$inlined;
                Function0<Unit> action = listener.$this_apply$inlined.clickAction;
                if (action != null) {
                    Unit unit = action.invoke();
                }
                return Unit.INSTANCE;
            }

            public ClickActionTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new ClickActionTask(completion);
            }
        }
        // Each tap builds a new scope over Dispatchers.getMain() with no parent job; onClick
        // returns without waiting for the action.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClickActionTask(null));
        if (this.enabled) {
            // Posted to the same view, so the restore runs from that view's message queue after
            // throttleDelay milliseconds.
            this.$this_clickWithDebounce$inlined.postDelayed(new ClickableRestorer(), this.$throttleDelay$inlined);
        }
    }
}
