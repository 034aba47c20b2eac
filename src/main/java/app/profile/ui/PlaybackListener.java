package app.profile.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

import app.AppResourceIds;
import app.chat.session.media.VoicePlayer;
import app.util.AppUtils;
import j0.q.d_2;
import j0.q.k.a.h_2;
import j0.t.d.k;

/**
 * Mirrors playback state in the owner's status icon. Every view change is posted through the
 * owner's launchOnMain instead of being made directly inside the callback.
 */
public final class PlaybackListener implements VoicePlayer.Listener {

    public final LinearLayout container;
    public final PlayClickCoroutine coroutine;

    public PlaybackListener(LinearLayout container, PlayClickCoroutine coroutine) {
        this.container = container;
        this.coroutine = coroutine;
    }

    @Override
    public void onStart() {
        @j0.q.k.a.e(c = "com.talnomex.android.features.me.MyUserPage$initHeaderInfo$2$1$play$1", f = "MyUserPage.kt", l = {}, m = "invokeSuspend")
        final class PlayingIconTask extends h_2 implements j0.t.c.p {
            @Override
            public final Object m(Object result) {
                AppUtils.throwOnFailure(result);
                // The icon lookup may return null, and the update is then skipped.
                ImageView icon = (ImageView) PlaybackListener.this.coroutine.button.owner.findCachedView(AppResourceIds.playStatusIcon);
                if (icon != null) {
                    icon.setImageResource(2131231612);
                }

                return j0.m.a;
            }

            @Override
            public final Object y(Object p1, Object p2) {
                d_2 completion = (d_2) p2;
                k.e(completion, "completion");
                return new PlayingIconTask(completion).m(j0.m.a);
            }

            public PlayingIconTask(d_2 completion) {
                super(2, completion);
            }

            @Override
            public final d_2<j0.m> k(Object value, d_2<?> completion) {
                k.e(completion, "completion");
                return (d_2<j0.m>) (d_2) new PlayingIconTask(completion);
            }
        }
        // The start icon differs from the one used by stop and onError.
        this.coroutine.button.owner.launchOnMain(new PlayingIconTask(null));
    }

    /**
     * Stop and onError set the same icon, so both return the button to its idle look.
     */
    @Override
    public void stop() {
        @j0.q.k.a.e(c = "com.talnomex.android.features.me.MyUserPage$initHeaderInfo$2$1$stop$1", f = "MyUserPage.kt", l = {}, m = "invokeSuspend")
        final class StoppedIconTask extends h_2 implements j0.t.c.p {
            @Override
            public final Object m(Object result) {
                AppUtils.throwOnFailure(result);
                ImageView icon = (ImageView) PlaybackListener.this.coroutine.button.owner.findCachedView(AppResourceIds.playStatusIcon);
                if (icon != null) {
                    icon.setImageResource(2131231620);
                }

                return j0.m.a;
            }

            @Override
            public final Object y(Object p1, Object p2) {
                d_2 completion = (d_2) p2;
                k.e(completion, "completion");
                return new StoppedIconTask(completion).m(j0.m.a);
            }

            public StoppedIconTask(d_2 completion) {
                super(2, completion);
            }

            @Override
            public final d_2<j0.m> k(Object value, d_2<?> completion) {
                k.e(completion, "completion");
                return (d_2<j0.m>) (d_2) new StoppedIconTask(completion);
            }
        }
        this.coroutine.button.owner.launchOnMain(new StoppedIconTask(null));
    }

    @Override
    public void onError() {
        @j0.q.k.a.e(c = "com.talnomex.android.features.me.MyUserPage$initHeaderInfo$2$1$error$1", f = "MyUserPage.kt", l = {}, m = "invokeSuspend")
        final class ErrorIconTask extends h_2 implements j0.t.c.p {
            @Override
            public final Object m(Object result) {
                AppUtils.throwOnFailure(result);
                // Besides resetting the icon, an error shows a toast using the container's
                // context.
                AppUtils.showToast(PlaybackListener.this.container.getContext(), "播放失败", false, null, 0, 0, 30);
                ImageView icon = (ImageView) PlaybackListener.this.coroutine.button.owner.findCachedView(AppResourceIds.playStatusIcon);
                if (icon != null) {
                    icon.setImageResource(2131231620);
                }

                return j0.m.a;
            }

            @Override
            public final Object y(Object p1, Object p2) {
                d_2 completion = (d_2) p2;
                k.e(completion, "completion");
                return new ErrorIconTask(completion).m(j0.m.a);
            }

            public ErrorIconTask(d_2 completion) {
                super(2, completion);
            }

            @Override
            public final d_2<j0.m> k(Object value, d_2<?> completion) {
                k.e(completion, "completion");
                return (d_2<j0.m>) (d_2) new ErrorIconTask(completion);
            }
        }
        this.coroutine.button.owner.launchOnMain(new ErrorIconTask(null));
    }

    /**
     * Does nothing. In this class, only stop or onError set the idle icon again.
     */
    @Override
    public void onComplete() {
    }
}
