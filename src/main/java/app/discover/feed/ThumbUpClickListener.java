package app.discover.feed;

import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

import app.util.AppUtils;
import j0.t.c.p;
import j0.t.d.k;
import k0.a.q0_2;

/**
 * Click handler for the say-hi effect. On an unliked item it reports the like and plays the effect
 * once. On a liked item it only calls onItemClick.
 */
public final class ThumbUpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View it) {
        // Turned off before the coroutine starts, so a quick second tap cannot report the like
        // twice.
        if (disableWhileRunning) {
            view.setClickable(false);
        }
        @j0.q.k.a.e(c = "com.talnomex.android.features.discover.FeedThumbUpEpoxyModel$$special$$inlined$OnClick$1$1",
                f = "FeedThumbUpPage.kt", l = {}, m = "invokeSuspend")
        final class ThumbUpCoroutine extends j0.q.k.a.h_2 implements p {
            @Override
            public final Object m(Object result) {
                AppUtils.throwOnFailure(result);
                // target must be an SVGAImageView, or this cast throws.
                SVGAImageView imageView = (SVGAImageView) target;
                // liked is only read here and never changed, so a second tap goes the same way
                // until something else updates the model.
                if (model.liked) {
                    j0.t.c.a<j0.m> onItemClick = model.onItemClick;
                    if (onItemClick != null) {
                        onItemClick.b();
                    }
                } else {
                    j0.t.c.a<j0.m> onLikeClick = model.onLikeClick;
                    if (onLikeClick != null) {
                        onLikeClick.b();
                    }

                    // Plays one loop, after the like has been reported.
                    imageView.setLoops(1);
                    imageView.g();
                }


                return j0.m.a;
            }

            @Override
            public final Object y(Object scope, Object completion) {

                return ((ThumbUpCoroutine) k(scope, (j0.q.d_2) completion)).m(j0.m.a);
            }

            @Override
            public final j0.q.d_2<j0.m> k(Object value, j0.q.d_2<?> completion) {
                k.e(completion, "completion");
                return (j0.q.d_2<j0.m>) (j0.q.d_2) new ThumbUpCoroutine(completion);
            }

            public ThumbUpCoroutine(j0.q.d_2 completion) {
                super(2, completion);
            }
        }

        // Mask 3 leaves the two null arguments to startAsync's defaults.
        AppUtils.startAsync$default(AppUtils.createScope(q0_2.a()), null, null, new ThumbUpCoroutine(null), 3, null);
        // Clicks resume after delayMillis, whether or not the coroutine has finished.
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

    public ThumbUpClickListener(View view, boolean disableWhileRunning, View target, long delayMillis,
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
