/*
 * Coroutine body run for each tap on the play button. When the button has a mediaId it asks
 * VoicePlayer to play it, keyed by the owner page's userId, and attaches a PlaybackListener that
 * updates the page's play-status icon. invoke and create each build a new instance bound to the
 * same button, so the launched instance does not share coroutine state with the one passed in.
 */
package app.profile.ui;

import android.content.Context;
import android.widget.LinearLayout;

import app.chat.session.media.VoicePlayer;
import app.util.AppUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.talnomex.android.features.me.MyUserPage$initHeaderInfo$$inlined$OnClick$1$1", f = "MyUserPage.kt", l = {}, m = "invokeSuspend")
public final class PlayClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // The only link back to the page; the listener reaches the owner and its icon through this
    // field.
    public final PlayButtonClick button;

    public PlayClickCoroutine(PlayButtonClick click, Continuation completion) {
        super(2, completion);
        this.button = click;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        AppUtils.throwOnFailure(data);
        PlayButtonClick btn = button;
        LinearLayout container = (LinearLayout) btn.container;

        // Without a media id nothing is played and no listener is created, so the icon is left
        // unchanged.
        if (btn.mediaId != null) {
            VoicePlayer player = VoicePlayer.INSTANCE;
            Context context = container.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "this.context");
            // The container's context starts playback, and this coroutine is handed to the
            // listener so its callbacks can find the owner page.
            VoicePlayer.play(player, context,
                    String.valueOf(button.owner.userId),
                    button.mediaId,
                    new PlaybackListener(container, this),
                    null,
                    16);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Continuation completion = (Continuation) p2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        // p1 is ignored; the body runs at once with Unit instead of suspending.
        return new PlayClickCoroutine(this.button, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new PlayClickCoroutine(this.button, completion);
    }
}
