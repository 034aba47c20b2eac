/*
 * Handles a tap on the mailbox notice entry: it can make the view non-clickable, launches a
 * main-dispatcher coroutine that calls the notice model's clickAction, and when enabled posts a
 * task that restores clickability after throttleDelay milliseconds. The coroutine reads
 * clickAction from the stored model at run time, not at tap time. Both nested classes read this
 * listener's fields.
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

public final class MailBoxNoticeClickListener implements View.OnClickListener {
    public final MailBoxNoticeModelBase $this_apply$inlined;
    public final long $throttleDelay$inlined;
    public final View $this_clickWithDebounce$inlined;
    public final View $this_onClick$inlined;
    /**
     * Gates both the disable before launch and the delayed restore; the action is launched either
     * way.
     */
    public final boolean enabled;

    final class ClickableRestorer implements Runnable {
        ClickableRestorer() {
        }

        @Override
        public final void run() {
            MailBoxNoticeClickListener.this.$this_clickWithDebounce$inlined.setClickable(true);
        }
    }

    /**
     * MailBoxNoticeModelBase.bind supplies the item view for both view slots, true, and 500.
     */
    public MailBoxNoticeClickListener(View view, boolean z, View view2, long j, MailBoxNoticeModelBase mailBoxNoticeModelBase) {
        this.$this_clickWithDebounce$inlined = view;
        this.enabled = z;
        this.$this_onClick$inlined = view2;
        this.$throttleDelay$inlined = j;
        this.$this_apply$inlined = mailBoxNoticeModelBase;
    }

    @Override
    public final void onClick(View view) {
        if (this.enabled) {
            // From here until the posted restorer runs, the view is non-clickable; with 500 that
            // is roughly half a second.
            this.$this_clickWithDebounce$inlined.setClickable(false);
        }
        // coroutine body that runs the model's click action
        @DebugMetadata(c = "com.talnomex.android.surface.home.mailbox.MailBoxNoticeEpoxyModel$$special$$inlined$OnClick$1$1", f = "MailboxPage.kt", l = {}, m = "invokeSuspend")
        final class ClickActionTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                MailBoxNoticeClickListener listener = MailBoxNoticeClickListener.this;
                View clickedView = listener.$this_onClick$inlined;
                // Read at run time, so a clickAction set after bind but before the coroutine runs
                // is the one called; null skips the call.
                Function0<Unit> action = listener.$this_apply$inlined.clickAction;
                if (action != null) {
                    Unit unit = action.invoke();
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                Continuation completion = (Continuation) continuation;
                Intrinsics.checkNotNullParameter(completion, "completion");
                MailBoxNoticeClickListener listener = MailBoxNoticeClickListener.this;
                // invoke does the same work without going through invokeSuspend: completion must
                // be non-null, its context is read, and the action runs if set.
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
        // A new scope over Dispatchers.getMain() is created per tap, so jobs from separate taps
        // share no parent and onClick returns before the action.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClickActionTask(null));
        if (this.enabled) {
            // The restore is posted on the debounce view itself, one Runnable per tap, with no
            // removal of earlier pending ones.
            this.$this_clickWithDebounce$inlined.postDelayed(new ClickableRestorer(), this.$throttleDelay$inlined);
        }
    }
}
