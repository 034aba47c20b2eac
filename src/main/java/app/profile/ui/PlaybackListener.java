/*
 * Shows voice playback state on the owning profile page's play-status icon. Each callback wraps
 * its UI work in a small coroutine and passes it to the owner's launchOnMain rather than touching
 * views inside the callback itself. onStart sets one image, while stop and onError set a second
 * one, and onError also shows a toast first. onComplete changes nothing. The page is reached
 * through coroutine.button.owner, which also provides findCachedView for locating the icon.
 */
package app.profile.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

import app.AppResourceIds;
import app.chat.session.media.VoicePlayer;
import app.util.AppUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;

public final class PlaybackListener implements VoicePlayer.Listener {

    /**
     * Used only for its context when the error toast is shown.
     */
    public final LinearLayout container;
    /**
     * Path to the page: coroutine.button.owner provides both findCachedView and launchOnMain.
     */
    public final PlayClickCoroutine coroutine;

    public PlaybackListener(LinearLayout container, PlayClickCoroutine coroutine) {
        this.container = container;
        this.coroutine = coroutine;
    }

    @Override
    public void onStart() {
        @DebugMetadata(c = "com.talnomex.android.features.me.MyUserPage$initHeaderInfo$2$1$play$1", f = "MyUserPage.kt", l = {}, m = "invokeSuspend")
        final class PlayingIconTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                // The lookup can return null, for example when the page has no view, so the image
                // is set only when the icon is found.
                ImageView icon = (ImageView) PlaybackListener.this.coroutine.button.owner.findCachedView(AppResourceIds.playStatusIcon);
                if (icon != null) {
                    icon.setImageResource(2131231612);
                }

                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                Continuation completion = (Continuation) p2;
                Intrinsics.checkNotNullParameter(completion, "completion");
                return new PlayingIconTask(completion).invokeSuspend(Unit.INSTANCE);
            }

            public PlayingIconTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new PlayingIconTask(completion);
            }
        }
        // The null-completion instance only serves as the block; create and invoke both build a
        // fresh instance bound to a real completion.
        this.coroutine.button.owner.launchOnMain(new PlayingIconTask(null));
    }

    @Override
    public void stop() {
        @DebugMetadata(c = "com.talnomex.android.features.me.MyUserPage$initHeaderInfo$2$1$stop$1", f = "MyUserPage.kt", l = {}, m = "invokeSuspend")
        final class StoppedIconTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                // Uses the same image as the error path, so a stop and a failure leave the icon
                // looking alike.
                ImageView icon = (ImageView) PlaybackListener.this.coroutine.button.owner.findCachedView(AppResourceIds.playStatusIcon);
                if (icon != null) {
                    icon.setImageResource(2131231620);
                }

                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                Continuation completion = (Continuation) p2;
                Intrinsics.checkNotNullParameter(completion, "completion");
                return new StoppedIconTask(completion).invokeSuspend(Unit.INSTANCE);
            }

            public StoppedIconTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new StoppedIconTask(completion);
            }
        }
        // Handed to launchOnMain as a template, like the start task.
        this.coroutine.button.owner.launchOnMain(new StoppedIconTask(null));
    }

    @Override
    public void onError() {
        @DebugMetadata(c = "com.talnomex.android.features.me.MyUserPage$initHeaderInfo$2$1$error$1", f = "MyUserPage.kt", l = {}, m = "invokeSuspend")
        final class ErrorIconTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                // The toast is shown before the icon is reset; the reset itself matches stop.
                AppUtils.showToast(PlaybackListener.this.container.getContext(), "播放失败", false, null, 0, 0, 30);
                ImageView icon = (ImageView) PlaybackListener.this.coroutine.button.owner.findCachedView(AppResourceIds.playStatusIcon);
                if (icon != null) {
                    icon.setImageResource(2131231620);
                }

                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                Continuation completion = (Continuation) p2;
                Intrinsics.checkNotNullParameter(completion, "completion");
                return new ErrorIconTask(completion).invokeSuspend(Unit.INSTANCE);
            }

            public ErrorIconTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new ErrorIconTask(completion);
            }
        }
        // Icon and toast work both run inside this launched task, not directly in the callback.
        this.coroutine.button.owner.launchOnMain(new ErrorIconTask(null));
    }

    /**
     * Completion does not touch the icon; it is reset only in stop and onError.
     */
    @Override
    public void onComplete() {
    }
}
