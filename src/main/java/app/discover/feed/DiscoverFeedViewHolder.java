/*
 * Epoxy holder for a discover feed card, whose views are reached through KotlinEpoxyHolder.bind
 * delegates. Each delegate field pairs with a KProperty in $$delegatedProperties, and a getter
 * passes that property to the delegate's getValue. Only the image preview and the say-hi SVGA view
 * have getters here, and the second pair of getters forwards to the first.
 */
package app.discover.feed;

import android.widget.ImageView;

import com.mobile.auth.R;
import com.opensource.svgaplayer.SVGAImageView;

import core.adapter.KotlinEpoxyHolder;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import app.text.TextFormatter;

public final class DiscoverFeedViewHolder extends KotlinEpoxyHolder {
    /**
     * Getters index into this array by position, so the entries must stay in this order: index 4
     * is the say-hi view and index 5 is the image preview.
     */
    public static final KProperty[] $$delegatedProperties = {
            TextFormatter.property1(DiscoverFeedViewHolder.class, "itemView", "getItemView()Landroid/view/View;", 0),
            TextFormatter.property1(DiscoverFeedViewHolder.class, "avatarImageView", "getAvatarImageView()Landroid/widget/ImageView;", 0),
            TextFormatter.property1(DiscoverFeedViewHolder.class, "nicknameTextView", "getNicknameTextView()Landroid/widget/TextView;", 0),
            TextFormatter.property1(DiscoverFeedViewHolder.class, "timeTextView", "getTimeTextView()Landroid/widget/TextView;", 0),
            TextFormatter.property1(DiscoverFeedViewHolder.class, "sayhiToChatSvgaImage",
                    "getSayhiToChatSvgaImage()Lcom/opensource/svgaplayer/SVGAImageView;", 0),
            TextFormatter.property1(DiscoverFeedViewHolder.class, "imagePreview", "getImagePreview()Landroid/widget/ImageView;", 0),
            TextFormatter.property1(DiscoverFeedViewHolder.class, "videoMask", "getVideoMask()Landroid/widget/ImageView;", 0),
            TextFormatter.property1(DiscoverFeedViewHolder.class, "videoPlayIcon", "getVideoPlayIcon()Landroid/widget/ImageView;", 0),
            TextFormatter.property1(DiscoverFeedViewHolder.class, "contentPreview", "getContentPreview()Landroid/widget/TextView;", 0)};
    /**
     * Each field holds the delegate built from a view resource id, not the view itself; the view
     * is obtained through getValue.
     */
    public final ReadOnlyProperty avatarImageView = bind(2131361990);
    public final ReadOnlyProperty contentPreview = bind(2131362179);
    public final ReadOnlyProperty imagePreview = bind(2131362496);
    public final ReadOnlyProperty itemView = bind(2131362543);
    public final ReadOnlyProperty nicknameTextView = bind(2131362773);
    public final ReadOnlyProperty sayhiToChatSvgaImage = bind(2131363043);
    public final ReadOnlyProperty timeTextView = bind(R.id.time);
    public final ReadOnlyProperty videoMask = bind(2131362348);
    public final ReadOnlyProperty videoPlayIcon = bind(2131363402);

    /** The same handles under the name the say-hi card reads them by. */
    public static final KProperty[] viewProperties = $$delegatedProperties;

    public DiscoverFeedViewHolder() {
    }

    public final ImageView getImagePreview() {
        // The cast happens here, so if the bound id is not an ImageView, the call fails at run
        // time with ClassCastException.
        return (ImageView) imagePreview.getValue(this, $$delegatedProperties[5]);
    }

    public final SVGAImageView getSayhiToChatSvgaImage() {
        // Uses index 4, the say-hi entry; a wrong index would pass another property's descriptor
        // to getValue.
        return (SVGAImageView) sayhiToChatSvgaImage.getValue(this, $$delegatedProperties[4]);
    }

    /**
     * Forwards to getImagePreview, so both names return the same view.
     */
    public final ImageView getImagePreview2() {
        return getImagePreview();
    }

    /**
     * Forwards to getSayhiToChatSvgaImage, so both names return the same view.
     */
    public final SVGAImageView getSayhiToChatSvgaImage2() {
        return getSayhiToChatSvgaImage();
    }
}
