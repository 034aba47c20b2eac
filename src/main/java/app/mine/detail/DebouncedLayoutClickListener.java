package app.mine.detail;

import android.view.View;
import android.widget.LinearLayout;

import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;

import j0.t.c.p;

import k0.a.q0_2;

/**
 * Opens the profile page from the edit layout. When debounce is set, the view ignores taps for
 * debounceMillis after each click.
 */
public final class DebouncedLayoutClickListener implements View.OnClickListener {
    public final View view;
    public final boolean debounce;
    public final View target;
    public final long debounceMillis;
    public final MineDetailPage page;

    public DebouncedLayoutClickListener(View view, boolean z, View view2, long j, MineDetailPage mineDetailPage) {
        this.view = view;
        this.debounce = z;
        this.target = view2;
        this.debounceMillis = j;
        this.page = mineDetailPage;
    }

    @Override
    public final void onClick(View view) {
        // Clickability is turned off before launching, so a second tap inside the window is
        // dropped.
        if (this.debounce) {
            this.view.setClickable(false);
        }
        // Coroutine body that opens the profile page
        @j0.q.k.a.e(c = "com.talnomex.android.surface.home.mine.detail.MineDetailPage$onViewCreated$$inlined$OnClick$1$1", f = "MineDetailPage.kt", l = {}, m = "invokeSuspend")
        final class OpenProfileTask extends j0.q.k.a.h_2 implements p {
            @Override
            public final Object m(Object result) {
                AppUtils.throwOnFailure(result);
                DebouncedLayoutClickListener listener = DebouncedLayoutClickListener.this;
                LinearLayout layout = (LinearLayout) listener.target;
                ChatUtilsKt.openUrlWithDefaults(MineDetailPage.access$getNavigator(listener.page), "profile", null, null, null, 14, null);
                return j0.m.a;
            }

            @Override
            public final Object y(Object scope, Object continuation) {
                j0.q.d_2 completion = (j0.q.d_2) continuation;
                j0.t.d.k.e(completion, "completion");
                DebouncedLayoutClickListener listener = DebouncedLayoutClickListener.this;
                completion.getContext();
                AppUtils.throwOnFailure(j0.m.a);
                LinearLayout layout = (LinearLayout) listener.target;
                ChatUtilsKt.openUrlWithDefaults(MineDetailPage.access$getNavigator(listener.page), "profile", null, null, null, 14, null);
                return j0.m.a;
            }

            public OpenProfileTask(j0.q.d_2 completion) {
                super(2, completion);
            }

            @Override
            public final j0.q.d_2<j0.m> k(Object value, j0.q.d_2<?> completion) {
                j0.t.d.k.e(completion, "completion");
                return (j0.q.d_2<j0.m>) (j0.q.d_2) new OpenProfileTask(completion);
            }
        }
        // The task starts with a null completion, in a new scope built on q0_2.a().
        AppUtils.startAsync(AppUtils.createScope(q0_2.a()), null, null, new OpenProfileTask(null), 3, null);
        // Clickability is restored after the delay. The page passes 500 ms, and with debounce off
        // the view is never disabled.
        if (this.debounce) {
            this.view.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DebouncedLayoutClickListener.this.view.setClickable(true);
                }
            }, this.debounceMillis);
        }
    }
}
