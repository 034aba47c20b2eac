/*
 * Handles a tap on the video page's fullscreen frame: the frame is disabled, a coroutine on the
 * main dispatcher passes the page's router and the page to ChatUtilsKt.showFragmentWithDefaults,
 * and the frame is re-enabled after delayMillis. The outer listener holds the view, flag and
 * delay; ClickAction reads only the page field, so every launch works on the page given at
 * construction.
 */
package app.ui.videoplay;

import android.view.View;

import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

public final class FullscreenClickListener implements View.OnClickListener {
    public FullscreenClickListener(View anchorView, boolean disableClicks, View clickTarget, long delayMillis, VideoPlayPage page) {
        this.anchorView = anchorView;
        this.disableClicks = disableClicks;
        this.clickTarget = clickTarget;
        this.delayMillis = delayMillis;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // 防止重复点击：在延迟结束前禁用点击
        if (this.disableClicks) {
            this.anchorView.setClickable(false);
        }

        // The router call runs in the started coroutine, after onClick has returned.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new ClickAction(null), 3, null);
        // The re-enable is posted on the frame's queue; with the 500 ms VideoPlayPage passes, taps
        // in that half second are ignored.
        if (this.disableClicks) {
            this.anchorView.postDelayed((Runnable) (new Runnable() {
                public final void run() {
                    FullscreenClickListener.this.anchorView.setClickable(true);
                }
            }), this.delayMillis);
        }

    }

    public final View anchorView;
    public final boolean disableClicks;
    public final View clickTarget;
    public final long delayMillis;
    public final VideoPlayPage page;

    @DebugMetadata(
            c = "com.talnomex.android.features.video.VideoPlayPage$onViewCreated$$inlined$OnClick$1$1",
            f = "VideoPlayPage.kt",
            l = {},
            m = "invokeSuspend"
    )
    final class ClickAction extends SuspendLambda implements Function2<Object, Object, Object> {
        @Override
        public final Object invokeSuspend(Object result) {
            // On a failure result this throws and no fragment call is made.
            AppUtils.throwOnFailure(result);
            // Receives the router and this page, with the third argument left null.
            ChatUtilsKt.showFragmentWithDefaults(VideoPlayPage.getPresenter(page), page, null, 2, null);
            return Unit.INSTANCE;
        }

        @Override
        public final Object invoke(Object value, Object completion) {
            // Runs the body directly on the calling thread instead of creating and resuming a new
            // instance.
            Continuation continuation = (Continuation) completion;
            continuation.getContext();
            AppUtils.throwOnFailure(Unit.INSTANCE);
            ChatUtilsKt.showFragmentWithDefaults(VideoPlayPage.getPresenter(page), page, null, 2, null);
            return Unit.INSTANCE;
        }

        ClickAction(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            // A fresh ClickAction is made for each launch, bound to its completion.
            return (Continuation<Unit>) (Continuation) new ClickAction(completion);
        }
    }
}
