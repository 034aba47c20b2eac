/*
 * Setters store each value and return this, so calls chain. Five values wait in this class's own
 * fields and reach the card only when addTo copies them into the superclass. The other values go
 * straight into inherited fields.
 */
package app.feed.model;

import com.airbnb.epoxy.EpoxyController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import pub.fury.im.features.user.PhotoInfo;

/**
 * The feed card of the feed list and of the user's own page, under the field and setter names
 * those lists use. The values land in the card's own fields (FeedEpoxyModel) when the model is
 * added to its controller: avatarUrl is the avatar, content2 the text, onStatusChanged the thumb
 * toggle, onThumbUpChanged the picture tap (by index) and onThumbUpClick the "more" tap.
 */
public class FeedEpoxyModel2 extends FeedEpoxyModel_ {
    /**
     * These start as empty strings, so addTo copies an empty avatar and text, not null, when their
     * setters are never called.
     */
    public String avatarUrl = "";
    public String content2 = "";
    /**
     * The names cross with the card's: this Boolean callback becomes the card's onThumbUpClick,
     * while this class's own onThumbUpClick becomes onMoreClick.
     */
    public Function1<? super Boolean, Unit> onStatusChanged;
    public Function1<? super Integer, Unit> onThumbUpChanged;
    public Function0<Unit> onThumbUpClick;

    @Override
    public void addTo(EpoxyController controller) {
        // The copy runs on every addTo, so a setter called after the model was added reaches the
        // card only when the model is added again.
        super.avatarurl = avatarUrl;
        super.content = content2;
        super.onThumbUpClick = onStatusChanged;
        super.onImageClick = onThumbUpChanged;
        super.onMoreClick = onThumbUpClick;
        // This is called last, so the superclass adds itself with the copied values already in
        // place.
        super.addTo(controller);
    }

    /**
     * Setters other than avatarUrl, content2 and the three listeners above write inherited fields
     * at once, without waiting for addTo.
     */
    public FeedEpoxyModel2 feedId(long feedId) { this.feedId = feedId; return this; }

    public FeedEpoxyModel2 nickname(String nickname) { this.nickname = nickname; return this; }

    public FeedEpoxyModel2 avatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; return this; }

    public FeedEpoxyModel2 heightStr(String heightStr) { this.heightStr = heightStr; return this; }

    public FeedEpoxyModel2 occupationStr(String occupationStr) { this.occupationStr = occupationStr; return this; }

    public FeedEpoxyModel2 astrologyStr(String astrologyStr) { this.astrologyStr = astrologyStr; return this; }

    public FeedEpoxyModel2 content2(String content2) { this.content2 = content2; return this; }

    public FeedEpoxyModel2 timeStr(String timeStr) { this.timeStr = timeStr; return this; }

    public FeedEpoxyModel2 thumbUpCount(long thumbUpCount) { this.thumbUpCount = thumbUpCount; return this; }

    public FeedEpoxyModel2 thumbUpStatus(boolean thumbUpStatus) { this.thumbUpStatus = thumbUpStatus; return this; }

    /**
     * Stores the list reference as given.
     */
    public FeedEpoxyModel2 imageUrlList(List<PhotoInfo> imageUrlList) { this.imageUrlList = imageUrlList; return this; }

    public FeedEpoxyModel2 vipStatus(boolean vipStatus) { this.vipStatus = vipStatus; return this; }

    public FeedEpoxyModel2 humanAuthStatus(boolean humanAuthStatus) { this.humanAuthStatus = humanAuthStatus; return this; }

    public FeedEpoxyModel2 showSayHiBtn(boolean showSayHiBtn) { this.showSayHiBtn = showSayHiBtn; return this; }

    public FeedEpoxyModel2 canCheckDetail(boolean canCheckDetail) { this.canCheckDetail = canCheckDetail; return this; }

    public FeedEpoxyModel2 canStartChat(boolean canStartChat) { this.canStartChat = canStartChat; return this; }

    public FeedEpoxyModel2 sex(int sex) { this.sex = sex; return this; }

    public FeedEpoxyModel2 canShowMore(boolean canShowMore) { this.canShowMore = canShowMore; return this; }

    public FeedEpoxyModel2 onStatusChanged(Function1<? super Boolean, Unit> listener) { this.onStatusChanged = listener; return this; }

    public FeedEpoxyModel2 onThumbUpChanged(Function1<? super Integer, Unit> listener) { this.onThumbUpChanged = listener; return this; }

    public FeedEpoxyModel2 onThumbUpClick(Function0<Unit> listener) { this.onThumbUpClick = listener; return this; }

    /**
     * Unlike the three listeners above, these go straight into the card's inherited fields.
     */
    public FeedEpoxyModel2 onAvatarClick(Function0<Unit> listener) { this.onAvatarClick = listener; return this; }

    public FeedEpoxyModel2 onChatClick(Function0<Unit> listener) { this.onChatClick = listener; return this; }

    public FeedEpoxyModel2 onSayHiClick(Function0<Unit> listener) { this.onSayHiClick = listener; return this; }
}
