/*
 * Holds the views of one feed row for FeedEpoxyModel_, each looked up through a delegate created
 * by the holder's bind call from a view id. The static viewBindings array pairs each delegate with
 * its Kotlin property. A getter passes the matching entry to getValue and casts the result to its
 * widget type.
 */
package app.feed.model;

import android.widget.ImageView;

import app.R;

import core.ui.kit.list.epoxy.KotlinEpoxyHolder;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class FeedViewHolder extends KotlinEpoxyHolder {
    /**
     * Entries are indexed by position, not by field declaration order: avatarImageView is 0,
     * contentTextView 10 and chatBtn 17. Inserting or reordering an entry shifts every index a
     * getter passes to getValue. The 18 entries match the 18 delegates below.
     */
    public static final KProperty[] viewBindings = {Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "avatarImageView", "getAvatarImageView()Landroid/widget/ImageView;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "nicknameTextView", "getNicknameTextView()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "humanAuthIcon", "getHumanAuthIcon()Landroid/widget/ImageView;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "realNameAuthIcon", "getRealNameAuthIcon()Landroid/widget/ImageView;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "vipIcon", "getVipIcon()Landroid/widget/ImageView;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "sexAndAgeView", "getSexAndAgeView()Lcom/talnomex/android/widget/SexAndAgeTagView;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "moreBtn", "getMoreBtn()Landroid/widget/Button;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "heightTextView", "getHeightTextView()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "occupationTextView", "getOccupationTextView()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "astrologyTextView", "getAstrologyTextView()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "contentTextView", "getContentTextView()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "imageFlow", "getImageFlow()Lcom/talnomex/android/widget/nine/NineGridView;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "timeTextView", "getTimeTextView()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "thumbUpBtn", "getThumbUpBtn()Landroid/view/View;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "thumbUpNumberTextView", "getThumbUpNumberTextView()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "btnContainer", "getBtnContainer()Landroid/view/View;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "sayhiBtn", "getSayhiBtn()Landroid/widget/Button;", 0)), Reflection.property1(new PropertyReference1Impl(FeedViewHolder.class, "chatBtn", "getChatBtn()Landroid/widget/Button;", 0))};
    /**
     * Each field initializer runs when the holder is constructed, before any row view exists, so
     * bind only takes an id here and the view is resolved when a getter calls getValue.
     */
    public final ReadOnlyProperty avatarImageView = bind(R.id.avatar);
    public final ReadOnlyProperty astrologyTextView = bind(R.id.astrology);
    public final ReadOnlyProperty btnContainer = bind(R.id.btnContainer);
    public final ReadOnlyProperty chatBtn = bind(R.id.chatBtn);
    /**
     * This id comes from a different R class than the rest, and the row layout must still contain
     * a view with that id for the lookup to succeed.
     */
    public final ReadOnlyProperty contentTextView = bind(com.mobile.auth.R.id.content);
    public final ReadOnlyProperty heightTextView = bind(R.id.height);
    /**
     * Bound by a plain numeric resource id rather than an R constant, so renaming the view in the
     * layout won't update this binding.
     */
    public final ReadOnlyProperty humanAuthIcon = bind(2131361967);
    public final ReadOnlyProperty imageFlow = bind(R.id.imageFlow);
    public final ReadOnlyProperty moreBtn = bind(R.id.moreBtn);
    public final ReadOnlyProperty nicknameTextView = bind(R.id.nickname);
    public final ReadOnlyProperty occupationTextView = bind(R.id.occupation);
    public final ReadOnlyProperty realNameAuthIcon = bind(R.id.realNameAuthIcon);
    public final ReadOnlyProperty sayhiBtn = bind(R.id.sayhiBtn);
    public final ReadOnlyProperty sexAndAgeView = bind(R.id.sexAndAgeView);
    public final ReadOnlyProperty thumbUpBtn = bind(R.id.thumbUpBtn);
    public final ReadOnlyProperty thumbUpNumberTextView = bind(R.id.thumbUpNumberTextView);
    public final ReadOnlyProperty timeTextView = bind(R.id.time);
    public final ReadOnlyProperty vipIcon = bind(R.id.vipIcon);

    /**
     * Reads through entry 0, the avatar property, and casts the result to ImageView; the cast
     * throws if the view with R.id.avatar is some other type.
     */
    public final ImageView getAvatarImageView() {
        return (ImageView) avatarImageView.getValue(this, viewBindings[0]);
    }
}
