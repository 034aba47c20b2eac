package app.mailbox.coroutine;

import android.view.View;

import k0.a.e1;
import k0.a.q0_2;

/**
 * Long press with no debounce. It launches a task that passes the stored view to longClickAction.
 */
public final class MailBoxItemLongClickListener implements View.OnLongClickListener {
    public final MailBoxItemModelBase $this_apply$inlined;
    public final View $this_onLongClick$inlined;

    public MailBoxItemLongClickListener(View view, MailBoxItemModelBase mailBoxItemModelBase) {
        this.$this_onLongClick$inlined = view;
        this.$this_apply$inlined = mailBoxItemModelBase;
    }

    @Override
    public final boolean onLongClick(View view) {
        // coroutine body that runs the model's long click action
        @j0.q.k.a.e(c = "com.talnomex.android.surface.home.mailbox.MailBoxItemEpoxyModel$$special$$inlined$OnLongClick$1$1", f = "MailboxPage.kt", l = {}, m = "invokeSuspend")
        final class LongClickActionTask extends j0.q.k.a.h_2 implements j0.t.c.p {
            @Override
            public final Object m(Object result) {
                f.u.a.z.i.i3(result);
                MailBoxItemLongClickListener listener = MailBoxItemLongClickListener.this;
                View pressedView = listener.$this_onLongClick$inlined;
                // The view captured at construction is passed to the action, not the argument of
                // onLongClick.
                j0.t.c.l action = listener.$this_apply$inlined.longClickAction;
                if (action != null) {
                    j0.m unit = (j0.m) action.i(pressedView);
                }
                return j0.m.a;
            }

            @Override
            public final Object y(Object scope, Object continuation) {
                j0.q.d_2 completion = (j0.q.d_2) continuation;
                j0.t.d.k.e(completion, "completion");
                MailBoxItemLongClickListener listener = MailBoxItemLongClickListener.this;
                completion.getContext();
                f.u.a.z.i.i3(j0.m.a);
                View pressedView = listener.$this_onLongClick$inlined;
                j0.t.c.l action = listener.$this_apply$inlined.longClickAction;
                if (action != null) {
                    j0.m unit = (j0.m) action.i(pressedView);
                }
                return j0.m.a;
            }

            public LongClickActionTask(j0.q.d_2 completion) {
                super(2, completion);
            }

            @Override
            public final j0.q.d_2<j0.m> k(Object value, j0.q.d_2<?> completion) {
                j0.t.d.k.e(completion, "completion");
                return (j0.q.d_2<j0.m>) (j0.q.d_2) new LongClickActionTask(completion);
            }
        }
        // Launched on e1.a with q0_2.a() as context. The return below does not wait for the
        // action.
        f.u.a.z.i.C1(e1.a, q0_2.a(), null, new LongClickActionTask(null), 2, null);
        // Returning true consumes the long press, even when longClickAction is null.
        return true;
    }
}
