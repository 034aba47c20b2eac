/*
 * Builds the item list for a user detail screen from three inputs: rich user info, album photos
 * and the user's feeds. buildModels adds, in order, a tag section, an album, a feed title and one
 * card per non-video feed. Screen code registers callbacks through the setters. The album listener
 * and the per-card handler objects read those callbacks back through the getters only when a tap
 * happens, so callbacks may be set before or after the build, and a null callback makes its tap a
 * no-op.
 */
package com.talnomex.android.surface.home.user;

import com.airbnb.epoxy.Typed3EpoxyController;
import com.talnomex.android.features.discover.FeedsModel;

import app.login.SessionUtils;
import app.core.base.ui.epoxy.feed.FeedEpoxyModel2_;
import app.core.base.ui.epoxy.user.DetailAlbumEpoxyModel_;
import app.core.base.ui.epoxy.user.UserDetailFeedTitleEpoxyModel_;
import app.core.base.ui.epoxy.user.UserDetailInfoEpoxyModel_;
import app.layout.time.TimeFormatter;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import pub.fury.im.features.user.PhotoInfo;
import pub.fury.im.features.user.UserInfo;
import pub.fury.im.features.user.UserInfoRich;

public final class UserDetailController extends Typed3EpoxyController<UserInfoRich, List<PhotoInfo>, List<FeedsModel>> {
    /**
     * Every use of these fields in this file goes through a getter whose caller checks for null
     * before invoking.
     */
    public Function1<? super UserInfo, Unit> onSayHiClick;
    public Function1<? super UserInfo, Unit> onChatClick;
    public Function2<? super List<PhotoInfo>, ? super Integer, Unit> imageClick;
    public Function1<? super FeedsModel, Unit> onMoreActionClick;
    public Function2<? super FeedsModel, ? super Boolean, Unit> thumbupClick;
    public Function2<? super FeedsModel, ? super Integer, Unit> feedImageClick;
    public Function1<? super UserInfo, Unit> userAvatarClick;

    @Override
    public void buildModels(UserInfoRich userInfo, List<PhotoInfo> photos, List<FeedsModel> feeds) {
        List<String> tags;
        if (userInfo == null) {
            tags = CollectionsKt.emptyList();
        } else {
            // The six optional tags are gathered in a fixed order, and null or blank entries are
            // then dropped. For example, ("a", null, " ", "b", null, null) yields ["a", "b"].
            String[] strings = new String[]{userInfo.getFirstTag(), userInfo.getSecondTag(), userInfo.getThirdTag(), userInfo.getFourthTag(), userInfo.getFifthTag(), userInfo.getSixthTag()};
            List<String> tagList = CollectionsKt.listOf(strings);
            // remove invalid data
            tags = tagList.stream().filter(it -> (it != null && !StringsKt.isBlank(it)))
                    .collect(Collectors.toList());
        }

        new UserDetailInfoEpoxyModel_()
                .id("user_detail_tags")
                .tags(tags)
                .addTo(this);

        // The album reports a tap position. The listener forwards it with the whole photo list
        // only when photos exist, and it reads the image callback at tap time.
        Function1<Integer, Unit> photoClickListener = position -> {
            if (photos != null && !photos.isEmpty()) {
                Function2<List<PhotoInfo>, Integer, Unit> imageClick = getImageClick();
                if (imageClick != null) {
                    imageClick.invoke(photos, position);
                }
            }
            return Unit.INSTANCE;
        };

        new DetailAlbumEpoxyModel_()
                .id("user_detail_album")
                .photos(photos)
                .canShowAuditing(false)
                .onPhotoClick(photoClickListener)
                .addTo(this);

        // The title is always added, and showEmpty is true when feeds is null or has no entries.
        new UserDetailFeedTitleEpoxyModel_()
                .id("user_detail_feed_title")
                .showEmpty(feeds == null || feeds.isEmpty())
                .addTo(this);

        if (feeds != null) {
            // nextIndex counts every feed, including skipped video ones, so each card id is the
            // feed's position in the original list. For example, feeds [text, video, text] give
            // card ids 0 and 2.
            int nextIndex = 0;
            for (FeedsModel model : feeds) {
                int index = nextIndex++;
                // the position counter must not overflow
                if (index < 0) {
                    // A negative index appears only after the counter wraps past Integer.MAX_VALUE
                    // entries.
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // Video feeds get no card, but they have already used up an index.
                if (model.hasVideo()) continue;

                UserInfo info = model.userInfo;
                // isSelf is false when the session has no uid; otherwise the author's uid is
                // compared with it.
                long selfUid = info.uid;
                Long base = SessionUtils.INSTANCE.getUid();
                boolean isSelf = base != null && selfUid == base;
                boolean isSameGender = info.gender == SessionUtils.INSTANCE.getGender();
                String userName = info.displayName();
                if (userName == null) {
                    userName = "";
                }
                // Say-hi shows only for another user of a different gender. Chat is allowed for a
                // different gender or for one's own feed. More-action is hidden on one's own feed.
                // Each listener gets a handler holding this card's model and author info, so a tap
                // reports the right feed.
                new FeedEpoxyModel2_()
                        .id(new Number[]{index})
                        .feedId(model.feedId)
                        .userName(userName)
                        .userAvatar(info.avatar != null ? info.avatar : "")
                        .userAges(String.valueOf(info.age))
                        .userState("")
                        .userAstrology(info.astrology != null ? info.astrology : "")
                        .content(model.content)
                        .timeDuration(TimeFormatter.format(model.releaseTime))
                        .thumbupCount(model.thumbUpCount)
                        .thumbupStatus(model.userIsThumbUp)
                        .images(model.images != null ? model.images : CollectionsKt.emptyList())
                        .vip(info.vip)
                        .auth(info.humanAuth)
                        .showSayHi(!isSelf && !isSameGender)
                        .canChat(!isSameGender || isSelf)
                        .canSayHi(info.canStartChat())
                        .userGender(info.gender)
                        .showMoreAction(!isSelf)
                        .onThumbUpChanged(new ThumbupClickHandler(index, model, info, isSelf, isSameGender, this))
                        .onImageClick(new FeedImageClickHandler(index, model, info, isSelf, isSameGender, this))
                        .onAvatarClick(new UserAvatarClickHandler(index, model, info, isSelf, isSameGender, this))
                        .onSayHiClick(new SayHiClickHandler(index, model, info, isSelf, isSameGender, this))
                        .onChatClick(new ChatClickHandler(index, model, info, isSelf, isSameGender, this))
                        .onMoreActionClick(new MoreActionClickHandler(index, model, info, isSelf, isSameGender, this))
                        .addTo(this);
            }
        }
    }

    /**
     * The setters only store the callback and request no rebuild. Taps read the current value, so
     * a rebuild is not needed.
     */
    public final void setOnSayHiClick(Function1<? super UserInfo, Unit> onSayHiClick) {
        this.onSayHiClick = onSayHiClick;
    }

    /**
     * The getters cast away the wildcard so callers can invoke the callback with concrete argument
     * types.
     */
    public final Function1<UserInfo, Unit> getOnSayHiClick() {
        return (Function1<UserInfo, Unit>) onSayHiClick;
    }

    public final void setOnChatClick(Function1<? super UserInfo, Unit> onChatClick) {
        this.onChatClick = onChatClick;
    }

    public final Function1<UserInfo, Unit> getOnChatClick() {
        return (Function1<UserInfo, Unit>) onChatClick;
    }

    public final void setImageClick(Function2<? super List<PhotoInfo>, ? super Integer, Unit> imageClick) {
        this.imageClick = imageClick;
    }

    public final Function2<List<PhotoInfo>, Integer, Unit> getImageClick() {
        return (Function2<List<PhotoInfo>, Integer, Unit>) imageClick;
    }

    public final void setOnMoreActionClick(Function1<? super FeedsModel, Unit> onMoreActionClick) {
        this.onMoreActionClick = onMoreActionClick;
    }

    public final Function1<FeedsModel, Unit> getOnMoreActionClick() {
        return (Function1<FeedsModel, Unit>) onMoreActionClick;
    }

    public final void setThumbupClick(Function2<? super FeedsModel, ? super Boolean, Unit> thumbupClick) {
        this.thumbupClick = thumbupClick;
    }

    public final Function2<FeedsModel, Boolean, Unit> getThumbupClick() {
        return (Function2<FeedsModel, Boolean, Unit>) thumbupClick;
    }

    public final void setFeedImageClick(Function2<? super FeedsModel, ? super Integer, Unit> feedImageClick) {
        this.feedImageClick = feedImageClick;
    }

    public final Function2<FeedsModel, Integer, Unit> getFeedImageClick() {
        return (Function2<FeedsModel, Integer, Unit>) feedImageClick;
    }

    public final void setUserAvatarClick(Function1<? super UserInfo, Unit> userAvatarClick) {
        this.userAvatarClick = userAvatarClick;
    }

    public final Function1<UserInfo, Unit> getUserAvatarClick() {
        return (Function1<UserInfo, Unit>) userAvatarClick;
    }
}
