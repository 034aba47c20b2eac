/*
 * Caches the views of a voice-friend card item so the card model can reach them through getters
 * instead of repeated lookups. bindView fills every field from one inflated item view in a fixed
 * order, and each getter reads the stored field. The two guarded getters throw while their field
 * is unset, and the rest simply return it.
 */
package app.home.recommend;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnomex.android.R;
import com.talnomex.android.widget.SexAndAgeTagView;

import com.airbnb.epoxy.EpoxyHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the views of one voice-friend card. Every field stays null until bindView() has run on the
 * inflated item view.
 */
public final class VoiceFriendHolder extends EpoxyHolder {

    /**
     * Set from R.id.personSignatureTextView, not from an id of the same name.
     */
    public TextView signatureTextView;

    /**
     * Never returns null. If bindView() has not set the field yet, the call ends in a throw instead of
     * handing back null.
     */
    public final TextView getSignatureTextView() {
        // Reads the field once into a local so the null check and the return see the same value.
        TextView view = this.signatureTextView;
        if (view != null) {
            return view;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("signatureTextView");
            // Not reached once the call above throws; it lets the method end without returning a
            // value.
            throw null;
        }
    }

    /**
     * These fields have no guarded getter, so reading one before bindView() runs gives null.
     */
    public ImageView avatar;
    public TextView nicknameTextView;
    public ImageView authIcon;
    public ImageView realNameAuthIcon;
    public ImageView vipIcon;
    public ImageView onlineState;
    /**
     * Holds the item view passed to bindView itself, not a child found by id.
     */
    public View itemView;
    /**
     * Typed as a plain View, so callers get no ImageView or TextView methods through it.
     */
    public View voicePlayerView;

    /**
     * Same guard as getSignatureTextView: there is no null return, only a throw when bindView() has not
     * run.
     */
    public final View getVoicePlayerView() {
        View view = this.voicePlayerView;
        if (view != null) {
            return view;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("voicePlayerView");
            throw null;
        }
    }

    public ImageView playStatusIcon;
    public TextView voiceLengthTextView;
    public TextView heightTextView;
    public TextView occupationTextView;
    public TextView astrologyTextView;
    public SexAndAgeTagView sexAndAgeView;
    public Button sayHiButton;
    public Button chatButton;
    /**
     * Kept as a field only; no getter exposes it.
     */
    public View photoContainer;
    public ImageView firstPhoto;
    public ImageView secondPhoto;
    public ImageView thirdPhoto;
    public ImageView fourthPhoto;


    // The views by the names the card model reads them.
    public final ImageView getAvatarImageView() { return this.avatar; }
    public final TextView getNicknameTextView() { return this.nicknameTextView; }
    /**
     * The human-auth icon is R.id.authIcon and the real-name icon is R.id.realNameAuthIcon.
     */
    public final ImageView getHumanAuthStatusIcon() { return this.authIcon; }
    public final ImageView getRealNameAuthStatusIcon() { return this.realNameAuthIcon; }
    public final ImageView getVipTagView() { return this.vipIcon; }
    /**
     * Online state comes from R.id.onlineState and the vip tag from R.id.vipIcon.
     */
    public final ImageView getOnlineImageView() { return this.onlineState; }
    public final View getRootView() { return this.itemView; }
    public final ImageView getVoicePlayStatusIcon() { return this.playStatusIcon; }
    public final TextView getVoiceLengthTextView() { return this.voiceLengthTextView; }
    public final TextView getHeightTextView() { return this.heightTextView; }
    public final TextView getOccupationTextView() { return this.occupationTextView; }
    public final TextView getAstrologyTextView() { return this.astrologyTextView; }
    public final SexAndAgeTagView getSexAndAgeView() { return this.sexAndAgeView; }
    /**
     * The say-hi button comes from R.id.sayhiBtn and the letter button from R.id.chatBtn.
     */
    public final Button getSayHiBtn() { return this.sayHiButton; }
    public final Button getLetterBtn() { return this.chatButton; }
    public final ImageView getPhoto1() { return this.firstPhoto; }
    public final ImageView getPhoto2() { return this.secondPhoto; }
    public final ImageView getPhoto3() { return this.thirdPhoto; }
    public final ImageView getPhoto4() { return this.fourthPhoto; }

    /**
     * A successful rebind to another item view replaces every field, so nothing from a previous
     * bind is kept.
     */
    @Override
    public void bindView(View itemView) {
        // Every lookup below is null-checked and cast, so a layout missing one of these ids throws
        // NullPointerException and a view of the wrong class throws ClassCastException.
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // Fields are assigned one after another, so when a lookup fails, the fields set before it
        // hold the new views while the later ones keep their old values, or null on first bind.
        View view = itemView.findViewById(R.id.avatar);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.avatar)");
        this.avatar = (ImageView) view;
        view = itemView.findViewById(R.id.nicknameTextView);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.nicknameTextView)");
        this.nicknameTextView = (TextView) view;
        view = itemView.findViewById(R.id.authIcon);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.authIcon)");
        this.authIcon = (ImageView) view;
        view = itemView.findViewById(R.id.realNameAuthIcon);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.realNameAuthIcon)");
        this.realNameAuthIcon = (ImageView) view;
        view = itemView.findViewById(R.id.personSignatureTextView);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.\u2026.personSignatureTextView)");
        // From here on getSignatureTextView stops throwing.
        this.signatureTextView = (TextView) view;
        view = itemView.findViewById(R.id.vipIcon);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.vipIcon)");
        this.vipIcon = (ImageView) view;
        view = itemView.findViewById(R.id.onlineState);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.onlineState)");
        this.onlineState = (ImageView) view;
        // itemView is stored between the lookups, so a failure after this point still leaves it
        // pointing at the new item view.
        this.itemView = itemView;
        // The voice player view is the voiceIntroduceView container, stored untyped; assigning it
        // ends the throw in getVoicePlayerView.
        view = itemView.findViewById(R.id.voiceIntroduceView);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.voiceIntroduceView)");
        this.voicePlayerView = view;
        view = itemView.findViewById(R.id.playStatusIcon);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.playStatusIcon)");
        this.playStatusIcon = (ImageView) view;
        view = itemView.findViewById(R.id.voiceLengthTextView);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.voiceLengthTextView)");
        this.voiceLengthTextView = (TextView) view;
        view = itemView.findViewById(R.id.sayhiBtn);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.sayhiBtn)");
        this.sayHiButton = (Button) view;
        view = itemView.findViewById(R.id.chatBtn);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.chatBtn)");
        this.chatButton = (Button) view;
        view = itemView.findViewById(R.id.heightTextView);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.heightTextView)");
        this.heightTextView = (TextView) view;
        view = itemView.findViewById(R.id.occupationTextView);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.occupationTextView)");
        this.occupationTextView = (TextView) view;
        view = itemView.findViewById(R.id.astrologyTextView);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.astrologyTextView)");
        this.astrologyTextView = (TextView) view;
        view = itemView.findViewById(R.id.sexAndAgeView);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.sexAndAgeView)");
        this.sexAndAgeView = (SexAndAgeTagView) view;
        // The photo container is looked up before the four photos, and photo1 to photo4 then fill
        // firstPhoto to fourthPhoto in order.
        view = itemView.findViewById(R.id.photoContainer);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.photoContainer)");
        this.photoContainer = view;
        view = itemView.findViewById(R.id.photo1);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.photo1)");
        this.firstPhoto = (ImageView) view;
        view = itemView.findViewById(R.id.photo2);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.photo2)");
        this.secondPhoto = (ImageView) view;
        view = itemView.findViewById(R.id.photo3);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.photo3)");
        this.thirdPhoto = (ImageView) view;
        view = itemView.findViewById(R.id.photo4);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.photo4)");
        this.fourthPhoto = (ImageView) view;
    }
}
