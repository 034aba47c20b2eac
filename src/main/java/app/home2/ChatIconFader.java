/*
 * Shows or hides a chat's peer avatar in an ImageView with fades. When show is true or there is no
 * chat, a visible view fades out; otherwise a hidden view fades in and the peer's avatar is loaded
 * as a circle with a cross-fade.
 */
package app.home2;

import android.widget.ImageView;

import anim.VisibilityAnimCallback;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.util.Preconditions;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.domain.entity.EChat;

public final class ChatIconFader extends Lambda implements kotlin.jvm.functions.Function1 {
    public final EChat $chat;
    public final boolean $show;

    public ChatIconFader(boolean z, EChat eChat) {
        super(1);
        this.$show = z;
        this.$chat = eChat;
    }

    @Override
    public Object invoke(Object view) {
        ImageView imageView2 = (ImageView) view;
        boolean z = false;
        if (imageView2 != null) {
            // Both show true and a null chat take this path. The fade-out plays only when the view
            // is VISIBLE, with VisibilityAnimCallback(0, view) run when it ends; any other state
            // is left alone.
            if (this.$show || this.$chat == null) {
                if (imageView2.getVisibility() == 0) {
                    z = true;
                }
                if (z) {
                    YoYo.with(Techniques.FadeOut).repeat(0).onEnd(new VisibilityAnimCallback(0, imageView2)).duration(200L).playOn(imageView2);
                }
            } else {
                if (!(imageView2.getVisibility() == 0)) {
                    // Fade-in starts only from a non-VISIBLE view, with VisibilityAnimCallback(1,
                    // view) run as it starts; both fades last 200 ms and do not repeat.
                    YoYo.with(Techniques.FadeIn).repeat(0).onStart(new VisibilityAnimCallback(1, imageView2)).duration(200L).playOn(imageView2);
                }
                // The avatar is loaded even when the view was already visible, so each call with a
                // chat reloads the image with a 300 ms cross-fade.
                DrawableCrossFadeFactory crossFade = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
                RequestBuilder request = Glide.with(imageView2).load(this.$chat.peerUser().getAvatarUrl()).transform(new CircleCrop());
                DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
                // Preconditions throws on null, and both checks pass here since the values were
                // just built.
                Preconditions.checkNotNull(crossFade, "Argument must not be null");
                transitionOptions.crossFade(crossFade);
                Preconditions.checkNotNull(transitionOptions, "Argument must not be null");
                request.transition(transitionOptions);
                request.into(imageView2);
            }
        }
        return Unit.INSTANCE;
    }
}
