package app.mine.detail;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;

import j0.t.c.p;

import k0.a.q0_2;

/**
 * Same flow as DebouncedLayoutClickListener, but for the edit-profile button. It opens "profile"
 * and ignores repeat taps for debounceMillis.
 */
public final class DebouncedButtonClickListener implements View.OnClickListener {
    public final View view;
    public final boolean debounce;
    public final View target;
    public final long debounceMillis;
    public final MineDetailPage page;

    public DebouncedButtonClickListener(View view, boolean z, View view2, long j, MineDetailPage mineDetailPage) {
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
        @j0.q.k.a.e(c = "com.talnomex.android.surface.home.mine.detail.MineDetailPage$onViewCreated$$inlined$OnClick$2$1", f = "MineDetailPage.kt", l = {}, m = "invokeSuspend")
        final class OpenProfileTask extends j0.q.k.a.h_2 implements p {
            @Override
            public final Object m(Object result) {
                AppUtils.throwOnFailure(result);
                DebouncedButtonClickListener listener = DebouncedButtonClickListener.this;
                MaterialButton button = (MaterialButton) listener.target;
                ChatUtilsKt.openUrlWithDefaults(MineDetailPage.access$getNavigator(listener.page), "profile", null, null, null, 14, null);
                return j0.m.a;
            }

            @Override
            public final Object y(Object scope, Object continuation) {
                j0.q.d_2 completion = (j0.q.d_2) continuation;
                j0.t.d.k.e(completion, "completion");
                DebouncedButtonClickListener listener = DebouncedButtonClickListener.this;
                completion.getContext();
                AppUtils.throwOnFailure(j0.m.a);
                MaterialButton button = (MaterialButton) listener.target;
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
                    DebouncedButtonClickListener.this.view.setClickable(true);
                }
            }, this.debounceMillis);
        }
    }
}
