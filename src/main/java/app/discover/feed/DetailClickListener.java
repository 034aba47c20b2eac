package app.discover.feed;

import android.view.View;

import app.util.AppUtils;
import j0.t.c.p;
import j0.t.d.k;
import k0.a.q0_2;

/**
 * Click handler for the whole card. It calls onDetailClick if set, and can ignore further clicks
 * for delayMillis.
 */
public final class DetailClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View it) {
        if (disableWhileRunning) {
            // Turned off before the coroutine starts, so a quick second tap cannot open the detail
            // twice.
            view.setClickable(false);
        }
        @j0.q.k.a.e(c = "com.talnomex.android.features.discover.FeedThumbUpEpoxyModel$$special$$inlined$OnClick$2$1",
                f = "FeedThumbUpPage.kt", l = {}, m = "invokeSuspend")
        final class DetailCoroutine extends j0.q.k.a.h_2 implements p {
            @Override
            public final Object m(Object result) {
                AppUtils.throwOnFailure(result);
                // With no callback set, the click only triggers the click block.
                j0.t.c.a<j0.m> onDetailClick = model.onDetailClick;
                if (onDetailClick != null) {
                    onDetailClick.b();
                }

                return j0.m.a;
            }

            @Override
            public final Object y(Object scope, Object completion) {
                // Builds a fresh instance and runs it at once. Nothing suspends.
                return ((DetailCoroutine) k(scope, (j0.q.d_2) completion)).m(j0.m.a);
            }

            @Override
            public final j0.q.d_2<j0.m> k(Object value, j0.q.d_2<?> completion) {
                k.e(completion, "completion");
                return (j0.q.d_2<j0.m>) (j0.q.d_2) new DetailCoroutine(completion);
            }

            public DetailCoroutine(j0.q.d_2 completion) {
                super(2, completion);
            }
        }

        AppUtils.startAsync$default(AppUtils.createScope(q0_2.a()), null, null, new DetailCoroutine(null), 3, null);
        // Clicks resume after delayMillis, even if the coroutine is still running.
        if (disableWhileRunning) {
            // Re-enable the view once the delay has passed.
            view.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    view.setClickable(true);
                }
            }, delayMillis);
        }

    }

    public DetailClickListener(View view, boolean disableWhileRunning, View target, long delayMillis,
            SayHiModel model) {
        this.view = view;
        this.disableWhileRunning = disableWhileRunning;
        this.target = target;
        this.delayMillis = delayMillis;
        this.model = model;
    }


    public final View view;

    /**
     * Disable the view for [delayMillis] milliseconds.
     */
    public final boolean disableWhileRunning;

    public final View target;

    /**
     * Disable the view for [delayMillis] milliseconds.
     */
    public final long delayMillis;
    public final SayHiModel model;

}
