package app.core.base.ui.epoxy.feed;

import java.util.List;

import app.feed.model.FeedEpoxyModel_;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import pub.fury.im.features.user.PhotoInfo;

/**
 * The feed card of a user's detail page, under the setter names that page's controller uses: the
 * user's age line, state and astrology fill the card's three tags; canChat opens the author's
 * page, canSayHi turns the say-hi button into chat.
 */
public class FeedEpoxyModel2_ extends FeedEpoxyModel_ {

    /**
     * Overrides the varargs id so that it returns this subclass and the setter chain keeps going.
     */
    @Override
    public FeedEpoxyModel2_ id(Number... ids) { super.id(ids); return this; }

    /**
     * Each setter writes one field of FeedEpoxyModel_ and returns this, so calls chain. The setter
     * names differ from the field names, so check the mapping before changing either side.
     */
    public FeedEpoxyModel2_ feedId(long feedId) { this.feedId = feedId; return this; }

    public FeedEpoxyModel2_ userName(String userName) { this.nickname = userName; return this; }

    public FeedEpoxyModel2_ userAvatar(String userAvatar) { this.avatarurl = userAvatar; return this; }

    /**
     * The age line is stored in heightStr, and the state line below is stored in occupationStr.
     */
    public FeedEpoxyModel2_ userAges(String userAges) { this.heightStr = userAges; return this; }

    public FeedEpoxyModel2_ userState(String userState) { this.occupationStr = userState; return this; }

    public FeedEpoxyModel2_ userAstrology(String userAstrology) { this.astrologyStr = userAstrology; return this; }

    public FeedEpoxyModel2_ content(String content) { this.content = content; return this; }

    public FeedEpoxyModel2_ timeDuration(String timeDuration) { this.timeStr = timeDuration; return this; }

    /**
     * thumbupCount is the number shown, and thumbupStatus is whether the current viewer has liked
     * the post.
     */
    public FeedEpoxyModel2_ thumbupCount(long thumbupCount) { this.thumbUpCount = thumbupCount; return this; }

    public FeedEpoxyModel2_ thumbupStatus(boolean thumbupStatus) { this.thumbUpStatus = thumbupStatus; return this; }

    public FeedEpoxyModel2_ images(List<PhotoInfo> images) { this.imageUrlList = images; return this; }

    public FeedEpoxyModel2_ vip(boolean vip) { this.vipStatus = vip; return this; }

    public FeedEpoxyModel2_ auth(boolean auth) { this.humanAuthStatus = auth; return this; }

    public FeedEpoxyModel2_ showSayHi(boolean showSayHi) { this.showSayHiBtn = showSayHi; return this; }

    /**
     * canChat is stored as canCheckDetail, and canSayHi is stored as canStartChat.
     */
    public FeedEpoxyModel2_ canChat(boolean canChat) { this.canCheckDetail = canChat; return this; }

    public FeedEpoxyModel2_ canSayHi(boolean canSayHi) { this.canStartChat = canSayHi; return this; }

    public FeedEpoxyModel2_ userGender(int userGender) { this.sex = userGender; return this; }

    public FeedEpoxyModel2_ showMoreAction(boolean showMoreAction) { this.canShowMore = showMoreAction; return this; }

    /**
     * Listeners are taken as raw Kotlin function types and assigned unchecked, so the argument
     * types they will receive are not checked here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public FeedEpoxyModel2_ onThumbUpChanged(Function1 listener) { this.onThumbUpClick = listener; return this; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public FeedEpoxyModel2_ onImageClick(Function1 listener) { this.onImageClick = listener; return this; }

    /**
     * The Function0 setters take callbacks with no arguments, for the avatar, say-hi, chat and
     * more-action taps.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public FeedEpoxyModel2_ onAvatarClick(Function0 listener) { this.onAvatarClick = listener; return this; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public FeedEpoxyModel2_ onSayHiClick(Function0 listener) { this.onSayHiClick = listener; return this; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public FeedEpoxyModel2_ onChatClick(Function0 listener) { this.onChatClick = listener; return this; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public FeedEpoxyModel2_ onMoreActionClick(Function0 listener) { this.onMoreClick = listener; return this; }
}
