package app.home.mine;

import android.view.View;

import k0.a.q0_2;

/**
 * Click handler for the back icon. It launches a coroutine that calls goBack on the page.
 */
public final class BackClickListener implements View.OnClickListener {
    public final long $delayMillis;
    public final boolean $guardClicks;
    public final View $target;
    public final AuthenticationPage $this_onViewCreated;
    public final View $this_onClick;

    public BackClickListener(View view, boolean z, View view2, long j, AuthenticationPage authenticationPage) {
        this.$target = view;
        this.$guardClicks = z;
        this.$this_onClick = view2;
        this.$delayMillis = j;
        this.$this_onViewCreated = authenticationPage;
    }

    @Override
    public final void onClick(View view) {
        // With guarding on, the target stays unclickable until the delayed re-enable below, so a
        // quick double tap does not go back twice.
        if (this.$guardClicks) {
            this.$target.setClickable(false);
        }
        // Coroutine body run on the main dispatcher for this click
        @j0.q.k.a.e(c = "com.talnomex.android.surface.home.mine.AuthenticationPage$onViewCreated$$inlined$OnClick$1$1", f = "AuthenticationPage.kt", l = {}, m = "invokeSuspend")
        final class BackAction extends j0.q.k.a.h_2 implements j0.t.c.p {
            @Override
            public final Object m(Object result) {
                f.u.a.z.i.i3(result);
                BackClickListener listener = BackClickListener.this;
                // m and y run the same body; y runs it directly without going through m, so keep
                // both in step.
                listener.$this_onViewCreated.goBack();
                return j0.m.a;
            }

            @Override
            public final Object y(Object scope, Object continuation) {
                j0.q.d_2 completion = (j0.q.d_2) continuation;
                j0.t.d.k.e(completion, "completion");
                BackClickListener listener = BackClickListener.this;
                completion.getContext();
                f.u.a.z.i.i3(j0.m.a);
                listener.$this_onViewCreated.goBack();
                return j0.m.a;
            }

            public BackAction(j0.q.d_2 completion) {
                super(2, completion);
            }

            @Override
            public final j0.q.d_2<j0.m> k(Object value, j0.q.d_2<?> completion) {
                j0.t.d.k.e(completion, "completion");
                // Each call builds a fresh action bound to the given completion.
                return (j0.q.d_2<j0.m>) (j0.q.d_2) new BackAction(completion);
            }
        }
        f.u.a.z.i.C1(f.u.a.z.i.d(q0_2.a()), null, null, new BackAction(null), 3, null);
        // Re-enabling is posted $delayMillis after the launch, not after goBack finishes, so the
        // window is fixed (500 ms as set by AuthenticationPage).
        if (this.$guardClicks) {
            this.$target.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    BackClickListener.this.$target.setClickable(true);
                }
            }, this.$delayMillis);
        }
    }
}
