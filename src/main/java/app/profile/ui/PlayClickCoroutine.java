package app.profile.ui;

import android.content.Context;
import android.widget.LinearLayout;

import app.chat.session.media.VoicePlayer;
import app.util.AppUtils;
import j0.q.d_2;
import j0.q.k.a.h_2;
import j0.t.d.k;

/**
 * Coroutine body for one PlayButtonClick tap. It resolves the container, starts playback and
 * returns at once.
 */
@j0.q.k.a.e(c = "com.talnomex.android.features.me.MyUserPage$initHeaderInfo$$inlined$OnClick$1$1", f = "MyUserPage.kt", l = {}, m = "invokeSuspend")
public final class PlayClickCoroutine extends h_2 implements j0.t.c.p {

    public final PlayButtonClick button;

    public PlayClickCoroutine(PlayButtonClick click, d_2 completion) {
        super(2, completion);
        this.button = click;
    }

    @Override
    public final Object m(Object data) {
        AppUtils.throwOnFailure(data);
        PlayButtonClick btn = button;
        LinearLayout container = (LinearLayout) btn.container;

        // A null mediaId makes the tap do nothing beyond the debounce.
        if (btn.mediaId != null) {
            VoicePlayer player = VoicePlayer.INSTANCE;
            Context context = container.getContext();
            k.d(context, "this.context");
            // The owner's userId is passed as text. The listener gets this coroutine so its
            // callbacks can reach the owner's views through the button.
            VoicePlayer.play(player, context,
                    String.valueOf(button.owner.userId),
                    button.mediaId,
                    new PlaybackListener(container, this),
                    null,
                    16);
        }

        return j0.m.a;
    }

    // Each restart builds a new instance that shares the same button.
    @Override
    public final Object y(Object p1, Object p2) {
        d_2 completion = (d_2) p2;
        k.e(completion, "completion");
        return new PlayClickCoroutine(this.button, completion).m(j0.m.a);
    }

    @Override
    public final d_2<j0.m> k(Object value, d_2<?> completion) {
        k.e(completion, "completion");
        return (d_2<j0.m>) (d_2) new PlayClickCoroutine(this.button, completion);
    }
}
