/*
 * Epoxy list item for one feed entry. Binding fills in the avatar, nickname, time and either an
 * image preview or text content, then wires a say-hi tap and a row tap. The say-hi effect file is
 * loaded when the view attaches and stopped when it detaches. playAnimation parks the effect on
 * its end frame when chatting is possible and on its start frame otherwise, unless it is already
 * playing for the same user. Callers set the public fields and callbacks before the model is
 * bound.
 */
package app.discover.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;

import app.layout.GiftSvgaLoader;
import app.ui.DimenUtils;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public abstract class SayHiModel extends com.airbnb.epoxy.EpoxyModelWithHolder<DiscoverFeedViewHolder> {

    public void bindView(DiscoverFeedViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The avatar is center-cropped with 2 dp rounded corners; the same image view is used as
        // the request's binding and as its target.
        AppUtils.findViewBinding((ImageView) holder.avatarImageView.getValue(holder, DiscoverFeedViewHolder.viewProperties[1]))
                .load(this.avatarUrl)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DimenUtils.dp((float) 2)))
                .into((ImageView) holder.avatarImageView.getValue(holder, DiscoverFeedViewHolder.viewProperties[1]));
        ((TextView) holder.nicknameTextView.getValue(holder, DiscoverFeedViewHolder.viewProperties[2])).setText(this.nickname);
        ((TextView) holder.timeTextView.getValue(holder, DiscoverFeedViewHolder.viewProperties[3])).setText(this.timeDesc);

        // Image and text previews are exclusive: a non-empty imagePreviewUrl shows the image (0,
        // VISIBLE) and hides the text (8, GONE), and an empty one does the reverse.
        holder.getImagePreview2().setVisibility(this.imagePreviewUrl.length() > 0 ? 0 : 8);
        ((TextView) holder.contentPreview.getValue(holder, DiscoverFeedViewHolder.viewProperties[8]))
                .setVisibility(this.imagePreviewUrl.length() == 0 ? 0 : 8);
        ((ImageView) holder.videoMask.getValue(holder, DiscoverFeedViewHolder.viewProperties[6]))
                .setVisibility(this.videoOrNot ? 0 : 8);
        ((ImageView) holder.videoPlayIcon.getValue(holder, DiscoverFeedViewHolder.viewProperties[7]))
                .setVisibility(this.videoOrNot ? 0 : 8);

        if (this.imagePreviewUrl.length() > 0) {
            Intrinsics.checkNotNullExpressionValue(AppUtils.findViewBinding(holder.getImagePreview2()).load(this.imagePreviewUrl)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DimenUtils.dp((float) 2)))
                    .into(holder.getImagePreview2()), "G.with(imagePreview)\n   \u2026      .into(imagePreview)");
        } else {
            ((TextView) holder.contentPreview.getValue(holder, DiscoverFeedViewHolder.viewProperties[8]))
                    .setText(this.content);
        }

        // The effect frame is set for this entry before the listeners go on, so a recycled view
        // shows the right state straight away.
        this.playAnimation(holder.getSayhiToChatSvgaImage2());
        View sayHiView = holder.getSayhiToChatSvgaImage2();
        if (sayHiView != null) {
            // Both row listeners lock for 500 ms; the say-hi view is both the view that is locked
            // and the animation target.
            sayHiView.setOnClickListener(new ThumbUpClickListener(sayHiView, true, sayHiView, 500L, this));
        }

        View itemView = (View) holder.itemView.getValue(holder, DiscoverFeedViewHolder.viewProperties[0]);
        if (itemView != null) {
            // A tap anywhere on the row goes to onDetailClick through DetailClickListener.
            itemView.setOnClickListener(new DetailClickListener(itemView, true, itemView, 500L, this));
        }

    }

    // Jumps the animation to its end or start unless the same item is already animating.
    public final void playAnimation(SVGAImageView imageView) {
        Object tag = imageView.getTag();
        // A missing tag or one that is not a Long counts as no previous user.
        Long previousId = (Long) (tag instanceof Long ? tag : null);
        long itemId = this.userId;
        // The tag is replaced before the comparison, which is why the old value was read first.
        imageView.setTag(itemId);
        // A single loop makes a started effect stop at its last frame instead of repeating.
        imageView.setLoops(1);
        boolean sameItemAnimating;
        // The jump is skipped only when isAnimating() is true and the tag already held this itemId. A missing
        // or non-Long tag counts as no previous item.
        if (imageView.isAnimating() && previousId != null && itemId == previousId) {
            sameItemAnimating = true;
        } else {
            sameItemAnimating = false;
        }

        if (!sameItemAnimating) {
            // Example: canStartChat true steps to 1.0, the last frame, and false steps to 0.0, the
            // first frame.
            imageView.stepToPercentage(this.canStartChat ? 1.0D : 0.0D, false);
        }

    }

    /**
     * Loads the say-hi effect file for the holder's effect view. The callback sets the loaded
     * video when one arrives and then reapplies playAnimation, so the frame matches canStartChat.
     * A null video leaves the current one in place but still resets the frame.
     */
    public void loadEffect(final DiscoverFeedViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final class EffectLoadedCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object value) {
                com.opensource.svgaplayer.SVGAVideoEntity videoItem = (com.opensource.svgaplayer.SVGAVideoEntity) value;
                if (videoItem != null) {
                    holder.getSayhiToChatSvgaImage2().setVideoItem(videoItem);
                }

                SayHiModel.this.playAnimation(holder.getSayhiToChatSvgaImage2());
                return kotlin.Unit.INSTANCE;
            }

            public EffectLoadedCallback() {
                super(1);
            }
        }
        GiftSvgaLoader.load$default(GiftSvgaLoader.INSTANCE, holder.getSayhiToChatSvgaImage2(), "sayhi_effect.svga",
                new EffectLoadedCallback(), null, true, 4);
    }

    @Override
    public int getDefaultLayout() {
        // Layout resource id used to inflate this item's view.
        return 2131558659;
    }

    @Override
    public void bind(DiscoverFeedViewHolder viewHolder) {
        this.bindView((DiscoverFeedViewHolder) viewHolder);
    }

    @Override
    public void onViewAttachedToWindow(DiscoverFeedViewHolder viewHolder) {

        // Loading the effect on attach, paired with stopping it on detach, keeps animations
        // running only for rows on screen.
        this.loadEffect((DiscoverFeedViewHolder) viewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(DiscoverFeedViewHolder viewHolder) {
        DiscoverFeedViewHolder holder = (DiscoverFeedViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getSayhiToChatSvgaImage2().stopAnimation();
    }

    /**
     * Stored in the effect view's tag so playAnimation can tell whether a running animation
     * belongs to this entry.
     */
    public long userId;
    /**
     * Chooses both the effect's resting frame and which callback a say-hi tap fires.
     */
    public boolean canStartChat;
    public boolean videoOrNot;

    public String avatarUrl = "";

    public String nickname = "";

    public String timeDesc = "";

    public String content = "";

    /**
     * An empty value selects the text preview; any non-empty value selects the image preview.
     */
    public String imagePreviewUrl = "";
    public kotlin.jvm.functions.Function0<kotlin.Unit> onItemClick;
    public kotlin.jvm.functions.Function0<kotlin.Unit> onLikeClick;
    public kotlin.jvm.functions.Function0<kotlin.Unit> onDetailClick;
}
