/*
 * An Epoxy model for one destiny card. bind fills a DestinyViewHolder from the public fields and
 * loads the avatar and photos with Glide, up to the number of image slots the holder has. It then
 * attaches up to three debounced click listeners. Each listener keeps this model and reads its
 * callback fields, and for likes its liked flag, only when tapped. Visibility is set to VISIBLE
 * (0) or GONE (8) from the flags as they stand at bind time.
 */
package app.destiny.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import display.util.Dimens;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

import pub.fury.im.features.user.PhotoInfo;

public abstract class DestinyModel extends EpoxyModelWithHolder<DestinyViewHolder> {
    /**
     * Picks the like icon at bind time and, when tapped, chooses between onLikeClick (true) and
     * onFollowClick (false).
     */
    public boolean liked;
    public Function0<Unit> onAvatarClick;
    public Function0<Unit> onFollowClick;
    public Function0<Unit> onLikeClick;
    public boolean showBadge;
    public boolean showOnline;
    public boolean showVip;
    public boolean isSelected;
    public Function0<Unit> onChatCallback;

    /**
     * Shown as the age text; bind shows it only when it is above 18.
     */
    public int count;
    public String avatarUrl = "";
    public String nickname = "";
    public int gender = 1;
    public String city = "";
    public String occupation = "";
    public String signature = "";
    /**
     * Source of the photo strip in bind; the empty default hides the photo container and shows the
     * more text instead.
     */
    public List<PhotoInfo> photos = EmptyList.INSTANCE;

    /** The card's data as the destiny controller sets it (DestinyEpoxyModel's setters). */
    public boolean onlineOrNot;
    public String nicknameStr = "";
    public int sexInt = 1;
    public int ageInt;
    public String heightStr = "";
    public String jobStr = "";
    public String astrologyStr = "";
    public List<PhotoInfo> photoList = EmptyList.INSTANCE;
    public boolean canStartChat;
    public boolean realNameAuth;
    public boolean humanAuth;

    @Override
    public int getDefaultLayout() {
        return 2131558733;
    }

    @Override
    public void bind(DestinyViewHolder destinyViewHolder) {
        ((RequestBuilder) Glide.with(destinyViewHolder.getAvatarImage()).load(this.avatarUrl).circleCrop()).into(destinyViewHolder.getAvatarImage());
        destinyViewHolder.getNicknameText().setText(this.nickname);
        destinyViewHolder.getIdcard().setVisibility(this.realNameAuth ? 0 : 8);
        destinyViewHolder.getAuthentication().setVisibility(this.humanAuth ? 0 : 8);
        destinyViewHolder.isShowVip().setVisibility(this.showVip ? 0 : 8);
        // Any gender other than 1 gets the second background and icon, so for example 0 and 2 look
        // the same.
        destinyViewHolder.getSexAndAge().setBackgroundResource(this.gender == 1 ? 2131231298 : 2131231299);
        destinyViewHolder.getSex().setImageResource(this.gender == 1 ? 2131231563 : 2131231746);
        boolean z3 = false;
        destinyViewHolder.getAge().setText(String.valueOf(this.count));
        TextView age = destinyViewHolder.getAge();
        // The test is strictly greater: a count of 18 hides the age and 19 shows it.
        if (this.count > 18) {
            z3 = true;
        }
        age.setVisibility(z3 ? 0 : 8);
        destinyViewHolder.getSimpleInfoView().setTags(this.heightStr, this.jobStr, this.astrologyStr);
        destinyViewHolder.getPhotoContainer().setVisibility(!this.photos.isEmpty() ? 0 : 8);
        // The opposite of the container test above, so exactly one of the two is visible.
        destinyViewHolder.getPhotoMoreText().setVisibility(this.photos.isEmpty() ? 0 : 8);
        if (!this.photos.isEmpty()) {
            // Walks the holder's image slots rather than the photos, so extra photos get no slot
            // and unused slots are hidden.
            Iterator<ImageView> iterator = destinyViewHolder.getPhotoImages().iterator();
            int i = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int i2 = i + 1;
                // Guards the running index against int overflow; with a normal slot count it never
                // turns negative.
                if (i >= 0) {
                    ImageView imageView = (ImageView) next;
                    // getOrNull gives null past the end of the list: with 2 photos and 3 slots,
                    // the third slot gets null and is hidden.
                    PhotoInfo photo = CollectionsKt.getOrNull(this.photos, i);
                    String str = photo != null ? photo.middleUrl : null;
                    boolean z = true;
                    // A slot is shown only when its photo has a non-blank middleUrl, and the same
                    // test decides whether Glide loads it.
                    imageView.setVisibility(!(str == null || StringsKt.isBlank(str)) ? 0 : 8);
                    if (str != null && !StringsKt.isBlank(str)) {
                        z = false;
                    }
                    if (!z) {
                        ((RequestBuilder) Glide.with(imageView).load(str).transform(new CenterCrop(), new RoundedCorners(Dimens.dp(2)))).into(imageView);
                    }
                    i = i2;
                } else {
                    AppUtils.throwIndexOverflow();
                    throw null;
                }
            }
            // photos that do not fit into the image slots
            int moreCount = this.photos.size() - destinyViewHolder.getPhotoImages().size();
            // Shown only when there are more photos than slots: 5 photos and 3 slots give
            // moreCount 2 and the text "+2", while 3 or fewer photos hide it.
            destinyViewHolder.getPhoto3Container().setVisibility((moreCount > 0 ? 1 : 0) != 0 ? 0 : 8);
            if (moreCount > 0) {
                TextView photo3Container = destinyViewHolder.getPhoto3Container();
                StringBuilder sb = new StringBuilder();
                sb.append('+');
                sb.append(moreCount);
                photo3Container.setText(sb.toString());
            }
        }
        // The icon follows liked as of this bind; the like listener does not change liked itself.
        destinyViewHolder.getHaventUploadPhotoText().setImageResource(this.liked ? 2131231479 : 2131231481);
        ImageView haventUploadPhotoText = destinyViewHolder.getHaventUploadPhotoText();
        if (haventUploadPhotoText != null) {
            // New listeners with a 500 ms debounce are set on every bind, replacing any from an
            // earlier bind of this view, so a recycled view calls back into the latest model.
            haventUploadPhotoText.setOnClickListener(new LikeClickListener(haventUploadPhotoText, true, haventUploadPhotoText, 500, this));
        }
        View view = destinyViewHolder.getItemView();
        if (view != null) {
            // A tap anywhere on the card fires onAvatarClick.
            view.setOnClickListener(new AvatarClickListener(view, true, view, 500, this));
        }
        ImageView sayHiOrChatImageBtn = destinyViewHolder.getSayHiOrChatImageBtn();
        if (sayHiOrChatImageBtn != null) {
            sayHiOrChatImageBtn.setOnClickListener(new ChatClickListener(sayHiOrChatImageBtn, true, sayHiOrChatImageBtn, 500, this));
        }
    }
}
