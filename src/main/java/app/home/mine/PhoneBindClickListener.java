package app.home.mine;

import android.view.View;

import framework.core.common.extensions.router.navigation.RouterNavigation;

import k0.a.q0_2;

/**
 * Click handler for the phone row. It uses the same guarded-click pattern as BackClickListener.
 */
public final class PhoneBindClickListener implements View.OnClickListener {
    public final long $delayMillis;
    public final boolean $guardClicks;
    /**
     * Holds the binding state captured when the page's view was created; it is not re-read on tap.
     */
    public final boolean $isPhoneBound;
    public final View $target;
    public final AuthenticationPage $this_onViewCreated;
    public final View $this_onClick;

    public PhoneBindClickListener(View view, boolean z, View view2, long j, AuthenticationPage authenticationPage, boolean z2) {
        this.$target = view;
        this.$guardClicks = z;
        this.$this_onClick = view2;
        this.$delayMillis = j;
        this.$this_onViewCreated = authenticationPage;
        this.$isPhoneBound = z2;
    }

    @Override
    public final void onClick(View view) {
        if (this.$guardClicks) {
            this.$target.setClickable(false);
        }
        // Opens phone binding only while no phone is bound
        @j0.q.k.a.e(c = "com.talnomex.android.surface.home.mine.AuthenticationPage$onViewCreated$$inlined$OnClick$4$1", f = "AuthenticationPage.kt", l = {}, m = "invokeSuspend")
        final class PhoneBindAction extends j0.q.k.a.h_2 implements j0.t.c.p {
            @Override
            public final Object m(Object result) {
                f.u.a.z.i.i3(result);
                PhoneBindClickListener listener = PhoneBindClickListener.this;
                // Navigates to "bindmobileA" only while unbound. A tap on a bound phone does
                // nothing beyond the click guard.
                if (!listener.$isPhoneBound) {
                    // getHostActivity returns the page's router, the same one the other listeners
                    // get from getRouter.
                    RouterNavigation.navigate(AuthenticationPage.getHostActivity(listener.$this_onViewCreated), "bindmobileA", null, null, null, 14, null);
                }
                return j0.m.a;
            }

            @Override
            public final Object y(Object scope, Object continuation) {
                j0.q.d_2 completion = (j0.q.d_2) continuation;
                j0.t.d.k.e(completion, "completion");
                PhoneBindClickListener listener = PhoneBindClickListener.this;
                completion.getContext();
                f.u.a.z.i.i3(j0.m.a);
                // Same rule as in m. Change both together so direct and resumed runs agree.
                if (!listener.$isPhoneBound) {
                    RouterNavigation.navigate(AuthenticationPage.getHostActivity(listener.$this_onViewCreated), "bindmobileA", null, null, null, 14, null);
                }
                return j0.m.a;
            }

            public PhoneBindAction(j0.q.d_2 completion) {
                super(2, completion);
            }

            @Override
            public final j0.q.d_2<j0.m> k(Object value, j0.q.d_2<?> completion) {
                j0.t.d.k.e(completion, "completion");
                return (j0.q.d_2<j0.m>) (j0.q.d_2) new PhoneBindAction(completion);
            }
        }
        f.u.a.z.i.C1(f.u.a.z.i.d(q0_2.a()), null, null, new PhoneBindAction(null), 3, null);
        // The target becomes clickable again $delayMillis after the tap, whether or not navigation
        // happened.
        if (this.$guardClicks) {
            this.$target.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PhoneBindClickListener.this.$target.setClickable(true);
                }
            }, this.$delayMillis);
        }
    }
}
