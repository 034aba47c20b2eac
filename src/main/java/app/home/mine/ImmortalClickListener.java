package app.home.mine;

import android.view.View;

import com.talnomex.android.features.me.AuthItemInfo;
import com.talnomex.android.features.me.AuthStatusInfo;

import app.client.mobile.common.profile.UserViewModel;

import framework.core.common.extensions.router.navigation.RouterNavigation;

import k0.a.q0_2;

/**
 * Click handler for the immortal row. It uses the same guarded-click pattern as BackClickListener.
 */
public final class ImmortalClickListener implements View.OnClickListener {
    public final long $delayMillis;
    public final boolean $guardClicks;
    public final View $target;
    public final AuthenticationPage $this_onViewCreated;
    public final View $this_onClick;

    public ImmortalClickListener(View view, boolean z, View view2, long j, AuthenticationPage authenticationPage) {
        this.$target = view;
        this.$guardClicks = z;
        this.$this_onClick = view2;
        this.$delayMillis = j;
        this.$this_onViewCreated = authenticationPage;
    }

    @Override
    public final void onClick(View view) {
        if (this.$guardClicks) {
            this.$target.setClickable(false);
        }
        // Opens real-name authentication unless a review is already pending
        @j0.q.k.a.e(c = "com.talnomex.android.surface.home.mine.AuthenticationPage$onViewCreated$$inlined$OnClick$3$1", f = "AuthenticationPage.kt", l = {}, m = "invokeSuspend")
        final class ImmortalAction extends j0.q.k.a.h_2 implements j0.t.c.p {
            @Override
            public final Object m(Object result) {
                f.u.a.z.i.i3(result);
                ImmortalClickListener listener = ImmortalClickListener.this;
                // Reads authStatus at tap time. It checks realName, not a separate item, matching
                // how the observer draws this row.
                AuthStatusInfo info = ((UserViewModel) listener.$this_onViewCreated.authViewModel$delegate.getValue()).authStatus.d();
                AuthItemInfo realName;
                // Opens "realNameAuth", the same route as the id-card row. It navigates unless
                // realName is known and pending.
                if (info == null || (realName = info.realName) == null || !realName.isPending()) {
                    RouterNavigation.navigate(ImmortalClickListener.this.$this_onViewCreated.getRouter(), "realNameAuth", null, null, null, 14, null);
                }
                return j0.m.a;
            }

            @Override
            public final Object y(Object scope, Object continuation) {
                j0.q.d_2 completion = (j0.q.d_2) continuation;
                j0.t.d.k.e(completion, "completion");
                ImmortalClickListener listener = ImmortalClickListener.this;
                completion.getContext();
                f.u.a.z.i.i3(j0.m.a);
                AuthStatusInfo info = ((UserViewModel) listener.$this_onViewCreated.authViewModel$delegate.getValue()).authStatus.d();
                AuthItemInfo realName;
                // Same rule as in m. Change both together so direct and resumed runs agree.
                if (info == null || (realName = info.realName) == null || !realName.isPending()) {
                    RouterNavigation.navigate(listener.$this_onViewCreated.getRouter(), "realNameAuth", null, null, null, 14, null);
                }
                return j0.m.a;
            }

            public ImmortalAction(j0.q.d_2 completion) {
                super(2, completion);
            }

            @Override
            public final j0.q.d_2<j0.m> k(Object value, j0.q.d_2<?> completion) {
                j0.t.d.k.e(completion, "completion");
                return (j0.q.d_2<j0.m>) (j0.q.d_2) new ImmortalAction(completion);
            }
        }
        f.u.a.z.i.C1(f.u.a.z.i.d(q0_2.a()), null, null, new ImmortalAction(null), 3, null);
        // The target becomes clickable again $delayMillis after the tap, whether or not navigation
        // happened.
        if (this.$guardClicks) {
            this.$target.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ImmortalClickListener.this.$target.setClickable(true);
                }
            }, this.$delayMillis);
        }
    }
}
