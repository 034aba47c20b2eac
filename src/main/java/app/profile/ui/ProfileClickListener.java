package app.profile.ui;

import android.view.View;
import android.widget.TextView;

import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;

import j0.q.d_2;
import j0.q.k.a.h_2;
import j0.t.d.k;

/**
 * Opens the "profile" route on tap, with the same optional repeat-tap blocking as
 * DelayedClickListener2.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final View $this_OnClick;
    public final boolean disableOnClick;
    public final View layout;
    public final long reenableDelay;
    public final ProfileFragment this$0;

    @j0.q.k.a.e(c = "com.talnomex.android.features.me.MyUserPage$$special$$inlined$OnClick$1$1", f = "MyUserPage.kt", l = {}, m = "invokeSuspend")
    public final class ProfileClickTask extends h_2 implements j0.t.c.p {
        @Override
        public final Object m(Object obj) {
            AppUtils.throwOnFailure(obj);
            // layout must be a TextView or the task fails with ClassCastException. The cast value
            // is otherwise unused.
            TextView textView = (TextView) ProfileClickListener.this.layout;
            ChatUtilsKt.openUrlWithDefaults(ProfileFragment.navigatorOf(ProfileClickListener.this.this$0), "profile", null, null, null, 14, null);
            return j0.m.a;
        }

        @Override
        public final Object y(Object obj, Object obj2) {
            d_2 completion = (d_2) obj2;
            k.e(completion, "completion");
            completion.getContext();
            AppUtils.throwOnFailure(j0.m.a);
            TextView textView = (TextView) ProfileClickListener.this.layout;
            ChatUtilsKt.openUrlWithDefaults(ProfileFragment.navigatorOf(ProfileClickListener.this.this$0), "profile", null, null, null, 14, null);
            return j0.m.a;
        }

        @Override
        public final d_2<j0.m> k(Object obj, d_2<?> completion) {
            k.e(completion, "completion");
            // Each call yields a new task. No state is carried over from this one.
            return (d_2<j0.m>) (d_2) new ProfileClickTask(completion);
        }

        public ProfileClickTask(d_2 completion) {
            super(2, completion);
        }
    }

    public ProfileClickListener(View view, boolean z, View view2, long j, ProfileFragment profileFragment) {
        this.$this_OnClick = view;
        this.disableOnClick = z;
        this.layout = view2;
        this.reenableDelay = j;
        this.this$0 = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.disableOnClick) {
            this.$this_OnClick.setClickable(false);
        }
        // The task starts with no completion. The page opens regardless of what the launch
        // returns.
        AppUtils.launch(AppUtils.coroutineScope(k0.a.q0_2.a()), null, null, new ProfileClickTask(null), 3, null);
        if (this.disableOnClick) {
            this.$this_OnClick.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ProfileClickListener.this.$this_OnClick.setClickable(true);
                }
            }, this.reenableDelay);
        }
    }
}
