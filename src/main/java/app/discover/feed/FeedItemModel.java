/*
 * Binds one discover-feed entry to its view holder. bind copies the public fields into texts,
 * icons and visibilities and installs one click listener per tappable view. Each listener wraps
 * this model, so taps read the callbacks set on it. The say-hi effect view is driven by
 * showSayHiBtn and canStartChat: bind and the load callback in onViewAttachedToWindow both call
 * syncEffect, which uses the view's tag to tell whether a running animation belongs to this
 * feedId. onViewDetachedFromWindow stops that animation. Fields must be set before bind; null
 * callbacks leave the matching taps doing nothing beyond the clickable toggle.
 */
package app.discover.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.talnomex.android.widget.nine.NineGridView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.layout.GiftSvgaLoader;
import app.layout.format.FormatUtils;
import app.text.TextFormatter;
import app.util.AppUtils;
import app.widget.job.nine.ImageInfo;
import app.widget.job.nine.NineGridViewAdapter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import pub.fury.im.features.user.PhotoInfo;

public abstract class FeedItemModel extends EpoxyModelWithHolder<DiscoverFeedHolder> {
    /**
     * The callback fields are read when a tap is handled, not at bind time. Replacing one after
     * bind therefore affects taps on views that are already bound.
     */
    public Function1<? super Boolean, Unit> onThumbUpClick;
    public Function0<Unit> onAvatarClick;
    public Function1<? super Integer, Unit> onImageClick;
    public Function0<Unit> onSayHiClick;
    public Function0<Unit> onContentClick;
    public Function1<? super View, Unit> onMoreClick;
    /**
     * bind overwrites photoAdapter whenever imageUrlList has entries.
     */
    public NineGridViewAdapter photoAdapter;
    public long feedId;
    public boolean showSayHiBtn;
    public boolean canStartChat;
    public String timeStr;
    public long viewCounts;
    public long thumbUpCount;
    public boolean thumbUpStatus;
    public boolean vipStatus;
    public boolean humanAuthStatus;
    public String content = "";
    public String nickname = "";
    public String avatarurl = "";
    public boolean canCheckDetail = true;
    public int sex = 1;
    public String basicInfoStr = "";
    public List<PhotoInfo> imageUrlList = CollectionsKt.emptyList();
    public boolean canShowMore = true;
    // 0 and -1 show a status hint, any other value hides it
    public int auditStatus = 1;

    @Override
    public void onViewDetachedFromWindow(DiscoverFeedHolder holder) {
        // This only touches the effect view when effectEnabled is set; otherwise the view is
        // hidden by bind.
        if (showSayHiBtn) {
            holder.getEffectView().stopAnimation();
        }
    }

    @Override
    public void bind(DiscoverFeedHolder holder) {
        TextView contentTextView = holder.contentTextView;
        String str = this.content;
        // Visibility values are the Android constants 0 (VISIBLE) and 8 (GONE). Null and empty
        // content both hide the text view.
        contentTextView.setVisibility(!(str == null || str.length() == 0) ? 0 : 8);
        contentTextView.setText(this.content);
        TextView nicknameTextView = holder.nicknameTextView;
        nicknameTextView.setText(this.nickname);
        // Glide applies CenterCrop and then CircleCrop, so a non-square avatar is cropped to a
        // square before it is cut to a circle.
        AppUtils.findViewBinding(holder.getAvatarView()).load(avatarurl).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(holder.getAvatarView());
        View view = holder.getAvatarView();
        if (view != null) {
            // The avatar view is both the view disabled on tap and the post view; 500 ms is how
            // long re-taps are blocked.
            view.setOnClickListener(new AvatarClickListener(view, true, view, 500L, this));
        }
        // Example: timeStr "3 min" with viewCounts 0 gives "3 min". With viewCounts above 0, the
        // separator " · " and a formatted resource string are appended. timeStr null with
        // viewCounts 0 gives "", which hides the view.
        String locationText = timeStr;
        if (locationText == null) {
            locationText = "";
        }
        if (viewCounts > 0L) {
            if (locationText.length() > 0) {
                locationText = TextFormatter.concat(locationText, " \u00b7 ");
            }
            // viewCounts goes through FormatUtils.formatDistance and is then inserted into a
            // string resource before being appended.
            locationText = TextFormatter.builderOf(locationText)
                    .append(holder.getLocationTextView().getContext().getString(2131887163, FormatUtils.formatDistance(holder.getLocationTextView().getContext(), viewCounts)))
                    .toString();
        }
        TextView locationTextView = holder.getLocationTextView();
        locationTextView.setVisibility(locationText.length() > 0 ? 0 : 8);
        locationTextView.setText(locationText);
        ImageView thumbUpImageView = holder.thumbUpIcon;
        // thumbUpStatus picks one of two icon resources; the count below is shown whatever the
        // status.
        if (thumbUpStatus) {
            thumbUpImageView.setImageResource(2131231666);
        } else {
            thumbUpImageView.setImageResource(2131231668);
        }
        TextView numberTextView = holder.thumbUpNumberTextView;
        numberTextView.setText(FormatUtils.formatCount(thumbUpCount));
        View thumbUpButton = holder.thumbUpBtn;
        // Each bind builds new listeners, so a recycled holder always points at the model most
        // recently bound to it.
        thumbUpButton.setOnClickListener(new ThumbUpToggleListener(thumbUpButton, true, thumbUpButton, 500L, this));
        View moreButton = holder.moreBtn;
        moreButton.setVisibility(canShowMore ? 0 : 8);
        View moreButton2 = holder.moreBtn;
        moreButton2.setOnClickListener(new ActionClickListener(moreButton2, true, moreButton2, 500L, this));
        View iconVip = holder.vipIcon;
        iconVip.setVisibility(vipStatus ? 0 : 8);
        View humanAuthIcon = holder.humanAuthIcon;
        humanAuthIcon.setVisibility(humanAuthStatus ? 0 : 8);
        // humanAuthStatus drives both the human-auth icon and the real-name icon, so the two
        // always show or hide together.
        View iconRealPerson = holder.realNameAuthIcon;
        iconRealPerson.setVisibility(humanAuthStatus ? 0 : 8);
        // syncEffect runs before the visibility change. It returns at once when showSayHiBtn is
        // false, leaving the hidden view's frame as it was.
        syncEffect(holder.getEffectView());
        holder.getEffectView().setVisibility(showSayHiBtn ? 0 : 8);
        View effectView = holder.getEffectView();
        if (effectView != null) {
            effectView.setOnClickListener(new EffectClickListener(effectView, true, effectView, 500L, this));
        }
        ImageView sexImageView = holder.sexImage;
        // Only sex equal to 1 selects the first icon; any other value selects the second.
        sexImageView.setImageResource(this.sex == 1 ? 2131231564 : 2131231747);
        TextView infoTextView = holder.basicInfoTextView;
        infoTextView.setText(this.basicInfoStr);
        NineGridView nineGridView = holder.imageFlow;
        nineGridView.setSingleImageRatio(0.63F);
        Collection<PhotoInfo> collection = this.imageUrlList;
        // The grid is hidden for a null or empty list, and in that case the adapter is not
        // replaced.
        nineGridView.setVisibility(!(collection == null || collection.isEmpty()) ? 0 : 8);
        if (!(this.imageUrlList == null || this.imageUrlList.isEmpty())) {
            List<PhotoInfo> photoList = this.imageUrlList;
            // The initial capacity comes from AppUtils.collectionSizeOrDefault, with 10 as its
            // fallback argument.
            ArrayList<ImageInfo> items = new ArrayList<>(AppUtils.collectionSizeOrDefault(photoList, 10));
            for (PhotoInfo info : photoList) {
                // the last argument marks the remaining image fields as defaulted
                items.add(new ImageInfo(info.fullUrl, info.smallUrl, 0, 0, 0, 0, 0, 124));
            }
            // The same list is passed twice; PhotoGridAdapter hands only the second one to its
            // superclass.
            nineGridView.setAdapter(photoAdapter = new PhotoGridAdapter(this, items, items));
        }
        // Each shown audit case reads its own string resource through the status view's context.
        int auditStatus = this.auditStatus;
        if (auditStatus == 0) {
            TextView statusTextView = holder.getStatusTextView();
            statusTextView.setVisibility(0);
            statusTextView.setText(statusTextView.getContext().getString(2131886217));
        } else if (auditStatus == -1) {
            TextView statusTextView = holder.getStatusTextView();
            statusTextView.setVisibility(0);
            statusTextView.setText(statusTextView.getContext().getString(2131886218));
        } else {
            holder.getStatusTextView().setVisibility(8);
        }
    }

    /**
     * Stores feedId in the view tag and sets a single loop. The next call compares that tag to
     * tell whether the view is still showing this item's effect.
     */
    public final void syncEffect(SVGAImageView view) {
        if (!showSayHiBtn) {
            return;
        }
        Object tag = view.getTag();
        // A missing or non-Long tag counts as a different effect, so the frame is reset.
        Long lastEffectId = tag instanceof Long ? (Long) tag : null;
        long feedId = this.feedId;
        view.setTag(Long.valueOf(feedId));
        view.setLoops(1);
        // only reset the frame when the view is idle or shows another effect
        if (!view.isAnimating() || lastEffectId == null || feedId != lastEffectId.longValue()) {
            // Example: a recycled view that is animating with tag 7 and is now bound to feedId 42
            // is reset, while the same view with tag 42 keeps its running animation. canStartChat
            // picks the last frame (1.0) or the first (0.0); false means the frame is shown
            // without playing.
            view.stepToPercentage(canStartChat ? 1.0 : 0.0, false);
        }
    }

    @Override
    public void onViewAttachedToWindow(DiscoverFeedHolder holder) {
        if (!showSayHiBtn) {
            return;
        }
        // A null video item leaves the view's current item in place. syncEffect still runs, so the
        // frame reflects the current canStartChat.
        Function1<SVGAVideoEntity, Unit> onEffectLoaded = videoItem -> {
            if (videoItem != null) {
                holder.getEffectView().setVideoItem(videoItem);
            }
            syncEffect(holder.getEffectView());
            return Unit.INSTANCE;
        };
        // The effect file is loaded on every attach while showSayHiBtn is true. When it is false
        // nothing is loaded, and bind has already hidden the view.
        GiftSvgaLoader.load$default(GiftSvgaLoader.INSTANCE, holder.getEffectView(), "sayhi_effect.svga", onEffectLoaded, null, true, 4);
    }

    @Override
    public int getDefaultLayout() {
        return 2131558650;
    }
}
