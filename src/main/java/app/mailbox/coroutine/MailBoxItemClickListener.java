package app.mailbox.coroutine;

import android.view.View;

import k0.a.q0_2;

/**
 * Debounced click. It can turn clickability off, launches a task that runs the model's
 * clickAction, then schedules the view to become clickable again.
 */
public final class MailBoxItemClickListener implements View.OnClickListener {
    public final MailBoxItemModelBase $this_apply$inlined;
    public final long $throttleDelay$inlined;
    public final View $this_clickWithDebounce$inlined;
    public final View $this_onClick$inlined;
    public final boolean enabled;

    /**
     * Posted after the delay to undo the setClickable(false) from onClick.
     */
    final class ClickableRestorer implements Runnable {
        ClickableRestorer() {
        }

        @Override
        public final void run() {
            MailBoxItemClickListener.this.$this_clickWithDebounce$inlined.setClickable(true);
        }
    }

    public MailBoxItemClickListener(View view, boolean z, View view2, long j, MailBoxItemModelBase mailBoxItemModelBase) {
        this.$this_clickWithDebounce$inlined = view;
        this.enabled = z;
        this.$this_onClick$inlined = view2;
        this.$throttleDelay$inlined = j;
        this.$this_apply$inlined = mailBoxItemModelBase;
    }

    @Override
    public final void onClick(View view) {
        // The disable here and the restore below are both gated on enabled, so they always come as
        // a pair.
        if (this.enabled) {
            this.$this_clickWithDebounce$inlined.setClickable(false);
        }
        // coroutine body that runs the model's click action
        @j0.q.k.a.e(c = "com.talnomex.android.surface.home.mailbox.MailBoxItemEpoxyModel$$special$$inlined$OnClick$1$1", f = "MailboxPage.kt", l = {}, m = "invokeSuspend")
        final class ClickActionTask extends j0.q.k.a.h_2 implements j0.t.c.p {
            @Override
            public final Object m(Object result) {
                f.u.a.z.i.i3(result);
                MailBoxItemClickListener listener = MailBoxItemClickListener.this;
                View clickedView = listener.$this_onClick$inlined;
                j0.t.c.a<j0.m> action = listener.$this_apply$inlined.clickAction;
                // clickAction is read when the task runs, not when the listener is built. A null
                // action does nothing, and Unit is still returned.
                if (action != null) {
                    j0.m unit = action.b();
                }
                return j0.m.a;
            }

            @Override
            public final Object y(Object scope, Object continuation) {
                j0.q.d_2 completion = (j0.q.d_2) continuation;
                j0.t.d.k.e(completion, "completion");
                MailBoxItemClickListener listener = MailBoxItemClickListener.this;
                completion.getContext();
                f.u.a.z.i.i3(j0.m.a);
                View clickedView = listener.$this_onClick$inlined;
                j0.t.c.a<j0.m> action = listener.$this_apply$inlined.clickAction;
                if (action != null) {
                    j0.m unit = action.b();
                }
                return j0.m.a;
            }

            public ClickActionTask(j0.q.d_2 completion) {
                super(2, completion);
            }

            @Override
            public final j0.q.d_2<j0.m> k(Object value, j0.q.d_2<?> completion) {
                j0.t.d.k.e(completion, "completion");
                return (j0.q.d_2<j0.m>) (j0.q.d_2) new ClickActionTask(completion);
            }
        }
        // The task is launched without waiting. The restore is scheduled at once, whether or not
        // the action has finished.
        f.u.a.z.i.C1(f.u.a.z.i.d(q0_2.a()), null, null, new ClickActionTask(null), 3, null);
        if (this.enabled) {
            // With the 500L passed from bind, the row accepts clicks again 500 ms after this
            // click.
            this.$this_clickWithDebounce$inlined.postDelayed(new ClickableRestorer(), this.$throttleDelay$inlined);
        }
    }
}
