package app.home.mine;

import android.view.View;

import com.talnomex.android.features.me.AuthItemInfo;
import com.talnomex.android.features.me.AuthStatusInfo;

import app.client.mobile.common.profile.UserViewModel;

import framework.core.common.extensions.router.navigation.RouterNavigation;

import k0.a.q0_2;

/**
 * Click handler for the id-card row. It uses the same guarded-click pattern as BackClickListener,
 * with its own navigation rule.
 */
public final class IdCardClickListener implements View.OnClickListener {
    public final long $delayMillis;
    public final boolean $guardClicks;
    public final View $target;
    public final AuthenticationPage $this_onViewCreated;
    public final View $this_onClick;

    public IdCardClickListener(View view, boolean z, View view2, long j, AuthenticationPage authenticationPage) {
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
        @j0.q.k.a.e(c = "com.talnomex.android.surface.home.mine.AuthenticationPage$onViewCreated$$inlined$OnClick$2$1", f = "AuthenticationPage.kt", l = {}, m = "invokeSuspend")
        final class IdCardAction extends j0.q.k.a.h_2 implements j0.t.c.p {
            @Override
            public final Object m(Object result) {
                f.u.a.z.i.i3(result);
                IdCardClickListener listener = IdCardClickListener.this;
                // Reads authStatus at tap time, not the value the row was drawn with.
                AuthStatusInfo info = ((UserViewModel) listener.$this_onViewCreated.authViewModel$delegate.getValue()).authStatus.d();
                AuthItemInfo realName;
                // Navigates when the status is unknown, realName is missing, or it is not pending.
                // Verified and rejected both navigate; only pending does nothing.
                if (info == null || (realName = info.realName) == null || !realName.isPending()) {
                    RouterNavigation.navigate(IdCardClickListener.this.$this_onViewCreated.getRouter(), "realNameAuth", null, null, null, 14, null);
                }
                return j0.m.a;
            }

            @Override
            public final Object y(Object scope, Object continuation) {
                j0.q.d_2 completion = (j0.q.d_2) continuation;
                j0.t.d.k.e(completion, "completion");
                IdCardClickListener listener = IdCardClickListener.this;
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

            public IdCardAction(j0.q.d_2 completion) {
                super(2, completion);
            }

            @Override
            public final j0.q.d_2<j0.m> k(Object value, j0.q.d_2<?> completion) {
                j0.t.d.k.e(completion, "completion");
                return (j0.q.d_2<j0.m>) (j0.q.d_2) new IdCardAction(completion);
            }
        }
        f.u.a.z.i.C1(f.u.a.z.i.d(q0_2.a()), null, null, new IdCardAction(null), 3, null);
        // The target becomes clickable again $delayMillis after the tap, whether or not navigation
        // happened.
        if (this.$guardClicks) {
            this.$target.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    IdCardClickListener.this.$target.setClickable(true);
                }
            }, this.$delayMillis);
        }
    }
}
