package app.home2;

import android.widget.ImageView;

import anim.VisibilityAnimCallback;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.layout.GlideRequestBuilder;
import f.g.a.j;
import f.g.a.p.x.c.k;
import f.g.a.p.x.e.c;

import j0.m;
import j0.t.d.l;

import pub.fury.im.domain.entity.EChat;

/**
 * Fades a chat icon over 200 ms, depending on $show and whether a chat is present.
 */
public final class ChatIconFader extends l implements j0.t.c.l {
    public final EChat $chat;
    public final boolean $show;

    public ChatIconFader(boolean z, EChat eChat) {
        super(1);
        this.$show = z;
        this.$chat = eChat;
    }

    @Override
    public Object i(Object view) {
        ImageView imageView2 = (ImageView) view;
        boolean z = false;
        if (imageView2 != null) {
            // When $show is true or there is no chat, the icon fades out, but only if it is
            // currently visible.
            if (this.$show || this.$chat == null) {
                if (imageView2.getVisibility() == 0) {
                    z = true;
                }
                if (z) {
                    YoYo.with(Techniques.FadeOut).repeat(0).onEnd(new VisibilityAnimCallback(0, imageView2)).duration(200L).playOn(imageView2);
                }
            } else {
                // Otherwise it fades in only when not already visible, so repeated calls do not
                // restart the animation. $chat is non-null on this branch, so getPeer is reached
                // only with a chat.
                if (!(imageView2.getVisibility() == 0)) {
                    YoYo.with(Techniques.FadeIn).repeat(0).onStart(new VisibilityAnimCallback(1, imageView2)).duration(200L).playOn(imageView2);
                }
                f.g.a.t.j.a crossFade = new f.g.a.t.j.a(300, true);
                // The peer's avatar is requested on every call in this branch, even when the icon
                // was already visible.
                j request = (GlideRequestBuilder) f.u.a.z.i.E3(imageView2).w(this.$chat.getPeer().avatar).B(new k(), true);
                c transitionOptions = new c();
                f.f.a.d.l.D(crossFade, "Argument must not be null");
                transitionOptions.a = crossFade;
                f.f.a.d.l.D(transitionOptions, "Argument must not be null");
                request.E = transitionOptions;
                request.R = false;
                request.N(imageView2);
            }
        }
        return m.a;
    }
}
