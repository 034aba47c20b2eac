package app.mailbox.coroutine;

import android.view.View;

import k0.a.q0_2;

/**
 * Debounced notice click. It can turn clickability off, launches a task that runs clickAction,
 * then restores clickability after the delay.
 */
public final class MailBoxNoticeClickListener implements View.OnClickListener {
    public final MailBoxNoticeModelBase $this_apply$inlined;
    public final long $throttleDelay$inlined;
    public final View $this_clickWithDebounce$inlined;
    public final View $this_onClick$inlined;
    public final boolean enabled;

    /**
     * Posted after the delay to make the view clickable again.
     */
    final class ClickableRestorer implements Runnable {
        ClickableRestorer() {
        }

        @Override
        public final void run() {
            MailBoxNoticeClickListener.this.$this_clickWithDebounce$inlined.setClickable(true);
        }
    }

    public MailBoxNoticeClickListener(View view, boolean z, View view2, long j, MailBoxNoticeModelBase mailBoxNoticeModelBase) {
        this.$this_clickWithDebounce$inlined = view;
        this.enabled = z;
        this.$this_onClick$inlined = view2;
        this.$throttleDelay$inlined = j;
        this.$this_apply$inlined = mailBoxNoticeModelBase;
    }

    @Override
    public final void onClick(View view) {
        // The disable here and the restore below are both gated on enabled, so they stay paired.
        if (this.enabled) {
            this.$this_clickWithDebounce$inlined.setClickable(false);
        }
        // coroutine body that runs the model's click action
        @j0.q.k.a.e(c = "com.talnomex.android.surface.home.mailbox.MailBoxNoticeEpoxyModel$$special$$inlined$OnClick$1$1", f = "MailboxPage.kt", l = {}, m = "invokeSuspend")
        final class ClickActionTask extends j0.q.k.a.h_2 implements j0.t.c.p {
            @Override
            public final Object m(Object result) {
                f.u.a.z.i.i3(result);
                MailBoxNoticeClickListener listener = MailBoxNoticeClickListener.this;
                View clickedView = listener.$this_onClick$inlined;
                j0.t.c.a<j0.m> action = listener.$this_apply$inlined.clickAction;
                // clickAction is read when the task runs. A null action does nothing, and Unit is
                // still returned.
                if (action != null) {
                    j0.m unit = action.b();
                }
                return j0.m.a;
            }

            @Override
            public final Object y(Object scope, Object continuation) {
                j0.q.d_2 completion = (j0.q.d_2) continuation;
                j0.t.d.k.e(completion, "completion");
                MailBoxNoticeClickListener listener = MailBoxNoticeClickListener.this;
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
        // The launch does not block. The restore is scheduled right away, whatever the action's
        // state.
        f.u.a.z.i.C1(f.u.a.z.i.d(q0_2.a()), null, null, new ClickActionTask(null), 3, null);
        if (this.enabled) {
            // With the 500L from bind, the notice row takes clicks again after 500 ms.
            this.$this_clickWithDebounce$inlined.postDelayed(new ClickableRestorer(), this.$throttleDelay$inlined);
        }
    }
}
