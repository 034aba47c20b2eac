/*
 * Handles a long press on a mailbox row by launching a GlobalScope coroutine on the main
 * dispatcher that passes the pressed view to the model's longClickAction. The model reference is
 * kept and longClickAction is read only when the coroutine runs. No debounce is applied, unlike
 * the row's click listener.
 */
package app.mailbox.coroutine;

import android.view.View;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MailBoxItemLongClickListener implements View.OnLongClickListener {
    public final MailBoxItemModelBase $this_apply$inlined;
    public final View $this_onLongClick$inlined;

    /**
     * bind passes the row view and itself as the model; a new listener is made on each bind.
     */
    public MailBoxItemLongClickListener(View view, MailBoxItemModelBase mailBoxItemModelBase) {
        this.$this_onLongClick$inlined = view;
        this.$this_apply$inlined = mailBoxItemModelBase;
    }

    @Override
    public final boolean onLongClick(View view) {
        // coroutine body that runs the model's long click action
        @DebugMetadata(c = "com.talnomex.android.surface.home.mailbox.MailBoxItemEpoxyModel$$special$$inlined$OnLongClick$1$1", f = "MailboxPage.kt", l = {}, m = "invokeSuspend")
        final class LongClickActionTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows a failed resume result before touching the action.
                ResultKt.throwOnFailure(result);
                MailBoxItemLongClickListener listener = MailBoxItemLongClickListener.this;
                View pressedView = listener.$this_onLongClick$inlined;
                Function1 action = listener.$this_apply$inlined.longClickAction;
                if (action != null) {
                    // The action gets the view captured at construction, not the view argument of
                    // onLongClick; its result is cast to Unit.
                    Unit unit = (Unit) action.invoke(pressedView);
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                // invoke repeats the invokeSuspend steps inline: it requires a non-null
                // completion, the throwOnFailure check on Unit.INSTANCE never throws, and then the
                // action is called with the pressed view.
                Continuation completion = (Continuation) continuation;
                Intrinsics.checkNotNullParameter(completion, "completion");
                MailBoxItemLongClickListener listener = MailBoxItemLongClickListener.this;
                completion.getContext();
                ResultKt.throwOnFailure(Unit.INSTANCE);
                View pressedView = listener.$this_onLongClick$inlined;
                Function1 action = listener.$this_apply$inlined.longClickAction;
                if (action != null) {
                    Unit unit = (Unit) action.invoke(pressedView);
                }
                return Unit.INSTANCE;
            }

            public LongClickActionTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new LongClickActionTask(completion);
            }
        }
        // Launched on GlobalScope with Dispatchers.getMain() as context. The return below does not
        // wait for the action.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LongClickActionTask(null));
        // Always reports the long press as consumed, whether or not longClickAction is set, so the
        // framework does not go on to deliver a click for this press.
        return true;
    }
}
