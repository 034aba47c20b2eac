package app.profile.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppResourceIds;
import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;

import j0.f_2;
import j0.q.d_2;
import j0.q.k.a.h_2;
import j0.t.d.k;

/**
 * Handles taps on the slogan row: optionally blocks repeat taps, then launches a task that opens
 * the slogan editor with the current sign text.
 */
public final class DelayedClickListener2 implements View.OnClickListener {
    public final View $this_OnClick;
    public final boolean disableOnClick;
    public final View layout;
    public final long reenableDelay;
    public final ProfileEditPage this$0;

    @j0.q.k.a.e(c = "com.talnomex.android.features.me.ProfileEditPage$initSloganView$$inlined$OnClick$1$1", f = "ProfileEditPage.kt", l = {}, m = "invokeSuspend")
    public final class SloganSaveTask extends h_2 implements j0.t.c.p {
        public final DelayedClickListener2 listener;

        @Override
        public final Object m(Object obj) {
            AppUtils.throwOnFailure(obj);
            DelayedClickListener2 clickListener = this.listener;
            // layout must be a LinearLayout; any other view type passed to the constructor fails
            // here with ClassCastException.
            LinearLayout linearLayout = (LinearLayout) clickListener.layout;
            TextView textView = (TextView) clickListener.this$0.getCachedView(AppResourceIds.personalSignText);
            k.d(textView, "personalSignText");
            // Sends the current sign text under the key "slogan". The editor's result comes back
            // through SloganSaveCallback.
            ChatUtilsKt.openWithHandlerDefaults(this.listener.this$0.getRouter(), "editSlogan", AppUtils.singletonMapOf(new f_2<>("slogan", textView.getText().toString())), null, null, new SloganSaveCallback(linearLayout, this), 12, null);
            return j0.m.a;
        }

        @Override
        public final Object y(Object obj, Object obj2) {
            d_2 completion = (d_2) obj2;
            k.e(completion, "completion");
            // Builds a fresh task on the same listener and runs its body at once, instead of
            // reusing this instance.
            return new SloganSaveTask(this.listener, completion).m(j0.m.a);
        }

        @Override
        public final d_2<j0.m> k(Object obj, d_2<?> completion) {
            k.e(completion, "completion");
            return (d_2<j0.m>) (d_2) new SloganSaveTask(this.listener, completion);
        }

        public SloganSaveTask(DelayedClickListener2 listener, d_2 completion) {
            super(2, completion);
            this.listener = listener;
        }

        // Receives the edited slogan. A null or empty result launches no update, so returning
        // without text leaves the slogan as it was.
        public final class SloganSaveCallback extends j0.t.d.l implements j0.t.c.l {
            public final LinearLayout layout;
            public final SloganSaveTask task;

            @Override
            public Object i(Object obj) {
                String slogan = (String) obj;
                if (!(slogan == null || slogan.length() == 0)) {
                    this.task.listener.this$0.launchTask(new UpdateSloganTask(this, slogan, null));
                }
                return j0.m.a;
            }

            public SloganSaveCallback(LinearLayout linearLayout, SloganSaveTask sloganSaveTask) {
                super(1);
                this.layout = linearLayout;
                this.task = sloganSaveTask;
            }
        }
    }

    public DelayedClickListener2(View view, boolean z, View view2, long j, ProfileEditPage profileEditPage) {
        this.$this_OnClick = view;
        this.disableOnClick = z;
        this.layout = view2;
        this.reenableDelay = j;
        this.this$0 = profileEditPage;
    }

    @Override
    public final void onClick(View view) {
        // Disabled before the launch so a second tap cannot start a second editor while the first
        // is opening.
        if (this.disableOnClick) {
            this.$this_OnClick.setClickable(false);
        }
        AppUtils.launch(AppUtils.coroutineScope(k0.a.q0_2.a()), null, null, new SloganSaveTask(this, null), 3, null);
        if (this.disableOnClick) {
            // Re-enabled after reenableDelay milliseconds whether or not the task has finished.
            this.$this_OnClick.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DelayedClickListener2.this.$this_OnClick.setClickable(true);
                }
            }, this.reenableDelay);
        }
    }
}
