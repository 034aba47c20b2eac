package app.core.base.ui.epoxy.feed;

import java.util.List;

import app.feed.model.FeedEpoxyModel2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import pub.fury.im.features.user.PhotoInfo;

/**
 * The picture feed row under the setter names the user page's controller uses: the author's
 * ages, state and astrology are the row's three tags; onThumbUpChanged gets the new thumb-up state
 * and onImageClick the tapped picture's index.
 */
public class FeedEpoxyModel2_ extends FeedEpoxyModel2 {
    public FeedEpoxyModel2_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    public FeedEpoxyModel2_ userName(String v) { nickname(v); return this; }
    public FeedEpoxyModel2_ userAvatar(String v) { avatarUrl(v); return this; }
    public FeedEpoxyModel2_ userAges(String v) { heightStr(v); return this; }
    public FeedEpoxyModel2_ userState(String v) { occupationStr(v); return this; }
    public FeedEpoxyModel2_ userAstrology(String v) { astrologyStr(v); return this; }
    public FeedEpoxyModel2_ content(String v) { content2(v); return this; }
    public FeedEpoxyModel2_ timeDuration(String v) { timeStr(v); return this; }
    public FeedEpoxyModel2_ thumbupCount(long v) { thumbUpCount(v); return this; }
    public FeedEpoxyModel2_ thumbupStatus(boolean v) { thumbUpStatus(v); return this; }
    public FeedEpoxyModel2_ images(List<PhotoInfo> v) { imageUrlList(v); return this; }
    public FeedEpoxyModel2_ vip(boolean v) { vipStatus(v); return this; }
    public FeedEpoxyModel2_ auth(boolean v) { humanAuthStatus(v); return this; }
    public FeedEpoxyModel2_ showSayHi(boolean v) { showSayHiBtn(v); return this; }
    /** Whether the author's page opens from the avatar. */
    public FeedEpoxyModel2_ canChat(boolean v) { canCheckDetail(v); return this; }
    /** Whether the chat button stands in for say-hi. */
    public FeedEpoxyModel2_ canSayHi(boolean v) { canStartChat(v); return this; }
    public FeedEpoxyModel2_ userGender(int v) { sex(v); return this; }
    public FeedEpoxyModel2_ showMoreAction(boolean v) { canShowMore(v); return this; }

    /** The thumb-up toggled: [handler] gets the new state. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public FeedEpoxyModel2_ onThumbUpChanged(Function1 handler) {
        onStatusChanged(handler);
        return this;
    }

    public FeedEpoxyModel2_ onImageClick(Function1<? super Integer, Unit> handler) {
        super.onThumbUpChanged(handler);
        return this;
    }

    @Override
    public FeedEpoxyModel2_ onAvatarClick(Function0<Unit> v) { super.onAvatarClick(v); return this; }
    @Override
    public FeedEpoxyModel2_ onSayHiClick(Function0<Unit> v) { super.onSayHiClick(v); return this; }
    @Override
    public FeedEpoxyModel2_ onChatClick(Function0<Unit> v) { super.onChatClick(v); return this; }

    public FeedEpoxyModel2_ onMoreActionClick(Function0<Unit> v) { onThumbUpClick(v); return this; }
}
