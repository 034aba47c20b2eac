/*
 * Builds the Epoxy row list for a user detail screen from three pieces of data: a rich profile, an
 * album photo list and a feed list. buildModels adds a profile info card, then a photo album, then
 * a feed section title, then one row per feed that has no video. No interaction logic runs here.
 * Each row gets a small listener that reads the matching public callback field on this controller
 * when the event happens and invokes it if it is set. Callbacks can therefore be assigned before
 * or after a build, and a null callback turns the event into a no-op.
 */
package com.talnomex.android.surface.home.mine.detail;

import com.airbnb.epoxy.Typed3EpoxyController;
import com.talnomex.android.features.discover.FeedsModel;

import app.login.LoginManager;
import app.feed.model.FeedEpoxyModel2;
import app.mine.detail.MineDetailInfoEpoxyModel;
import app.detail.album.DetailAlbumEpoxyModel;
import app.detail.album.UserDetailFeedTitleEpoxyModel;
import app.main.core.util.time.TimeUtils;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import pub.fury.im.features.user.PhotoInfo;
import pub.fury.im.features.user.UserInfo;
import pub.fury.im.features.user.UserInfoRich;

/**
 * Epoxy's setData with profile, photos and feeds triggers buildModels with the same three values,
 * and buildModels copes with each of them being null.
 */
public final class MineDetailController extends Typed3EpoxyController<UserInfoRich, List<PhotoInfo>, List<FeedsModel>> {
    /**
     * Callback slots start as null and are filled by the hosting screen; each dispatch site in
     * this class and in the listener classes null-checks the value it reads, so an unset slot just
     * drops that event.
     */
    public Function0<Unit> onEditClick;
    public Function2<? super FeedsModel, ? super Integer, Unit> feedImageClick;
    public Function2<? super List<PhotoInfo>, ? super Integer, Unit> imageClick;
    public Function2<? super FeedsModel, ? super Boolean, Unit> thumbupClick;
    public Function1<? super FeedsModel, Unit> onMoreActionClick;
    public Function1<? super UserInfo, Unit> userAvatarClick;
    public Function1<? super UserInfo, Unit> onChatClick;
    public Function1<? super UserInfo, Unit> onSayHiClick;

    /**
     * The cast only narrows the declared wildcard types so callers can pass a FeedsModel and an
     * Integer directly; because of generic erasure it performs no runtime check.
     */
    public final Function2<FeedsModel, Integer, Unit> getFeedImageClick() {
        return (Function2<FeedsModel, Integer, Unit>) feedImageClick;
    }

    public final Function2<List<PhotoInfo>, Integer, Unit> getImageClick() {
        return (Function2<List<PhotoInfo>, Integer, Unit>) imageClick;
    }

    public final Function2<FeedsModel, Boolean, Unit> getThumbupClick() {
        return (Function2<FeedsModel, Boolean, Unit>) thumbupClick;
    }

    public final Function1<FeedsModel, Unit> getOnMoreActionClick() {
        return (Function1<FeedsModel, Unit>) onMoreActionClick;
    }

    public final Function1<UserInfo, Unit> getUserAvatarClick() {
        return (Function1<UserInfo, Unit>) userAvatarClick;
    }

    public final void setFeedImageClick(Function2<? super FeedsModel, ? super Integer, Unit> feedImageClick) {
        this.feedImageClick = feedImageClick;
    }

    public final void setImageClick(Function2<? super List<PhotoInfo>, ? super Integer, Unit> imageClick) {
        this.imageClick = imageClick;
    }

    public final void setThumbupClick(Function2<? super FeedsModel, ? super Boolean, Unit> thumbupClick) {
        this.thumbupClick = thumbupClick;
    }

    public final void setOnMoreActionClick(Function1<? super FeedsModel, Unit> onMoreActionClick) {
        this.onMoreActionClick = onMoreActionClick;
    }

    public final void setUserAvatarClick(Function1<? super UserInfo, Unit> userAvatarClick) {
        this.userAvatarClick = userAvatarClick;
    }

    public final Function1<UserInfo, Unit> getOnChatClick() {
        return (Function1<UserInfo, Unit>) this.onChatClick;
    }

    public final void setOnChatClick(Function1<? super UserInfo, Unit> onChatClick) {
        this.onChatClick = onChatClick;
    }

    public final Function1<UserInfo, Unit> getOnSayHiClick() {
        return (Function1<UserInfo, Unit>) this.onSayHiClick;
    }

    public final void setOnSayHiClick(Function1<? super UserInfo, Unit> onSayHiClick) {
        this.onSayHiClick = onSayHiClick;
    }

    public final Function0<Unit> getOnEditClick() {
        return this.onEditClick;
    }

    public final void setOnEditClick(Function0<Unit> onEditClick) {
        this.onEditClick = onEditClick;
    }

    @Override
    public void buildModels(UserInfoRich userInfoRich, final List<PhotoInfo> photos, List<FeedsModel> feeds) {
        String height;
        // Each profile text falls back to an empty string when the profile or that field is null,
        // so a null profile still yields an info card with six blank values.
        if (userInfoRich == null || (height = userInfoRich.height) == null) {
            height = "";
        }
        String weight;
        if (userInfoRich == null || (weight = userInfoRich.weight) == null) {
            weight = "";
        }
        String address;
        if (userInfoRich == null || (address = userInfoRich.city) == null) {
            address = "";
        }
        String occupation;
        if (userInfoRich == null || (occupation = userInfoRich.occupation) == null) {
            occupation = "";
        }
        String relationship;
        if (userInfoRich == null || (relationship = userInfoRich.relationship) == null) {
            relationship = "";
        }
        String education;
        if (userInfoRich == null || (education = userInfoRich.education) == null) {
            education = "";
        }
        MineDetailInfoEpoxyModel mineDetailInfoEpoxyModel = new MineDetailInfoEpoxyModel();
        // The three header rows use constant ids, so Epoxy's diffing treats them as the same rows
        // across rebuilds and updates them in place.
        mineDetailInfoEpoxyModel.id("mine_detail_info");
        mineDetailInfoEpoxyModel.heightStr = height;
        mineDetailInfoEpoxyModel.weightStr = weight;
        mineDetailInfoEpoxyModel.addressStr = address;
        mineDetailInfoEpoxyModel.occupationStr = occupation;
        mineDetailInfoEpoxyModel.relationshipStr = relationship;
        mineDetailInfoEpoxyModel.educationStr = education;

        // Forwards a click on the info card to the edit callback
        final class EditClickLambda extends Lambda implements Function0 {
            EditClickLambda() {
                super(0);
            }

            @Override
            public Object invoke() {
                // The callback is fetched at click time rather than at build time, so setting
                // onEditClick after a build still takes effect.
                Function0<Unit> onEditClick = MineDetailController.this.getOnEditClick();
                if (onEditClick != null) {
                    onEditClick.invoke();
                }
                return Unit.INSTANCE;
            }
        }
        mineDetailInfoEpoxyModel.onClick = new EditClickLambda();
        add(mineDetailInfoEpoxyModel);
        DetailAlbumEpoxyModel detailAlbumEpoxyModel = new DetailAlbumEpoxyModel();
        detailAlbumEpoxyModel.id("user_detail_album");
        // The list is handed over as received, possibly null, and the click lambda below captures
        // the same reference.
        detailAlbumEpoxyModel.photos = photos;
        detailAlbumEpoxyModel.canShowAuditing = false;

        // Forwards a photo click with its position, only when there are photos
        final class PhotoClickLambda extends Lambda implements Function1 {
            PhotoClickLambda() {
                super(1);
            }

            @Override
            public Object invoke(Object position) {
                Integer index = (Integer) position;
                // A null or empty list drops the click even when imageClick is set; otherwise the
                // whole list goes out with the position, e.g. index 2 of a five-photo list.
                if (photos != null && !photos.isEmpty()) {
                    Function2<List<PhotoInfo>, Integer, Unit> imageClick = MineDetailController.this.getImageClick();
                    if (imageClick != null) {
                        imageClick.invoke(photos, index);
                    }
                }
                return Unit.INSTANCE;
            }
        }
        detailAlbumEpoxyModel.onPhotoClick = new PhotoClickLambda();
        add(detailAlbumEpoxyModel);
        UserDetailFeedTitleEpoxyModel userDetailFeedTitleEpoxyModel = new UserDetailFeedTitleEpoxyModel();
        userDetailFeedTitleEpoxyModel.id("user_detail_feed_title");
        // The flag looks only at whether the list is empty. An empty feeds list gives true. A list
        // holding only video feeds gives false, yet no feed rows are added below it.
        userDetailFeedTitleEpoxyModel.showEmpty = feeds == null || feeds.isEmpty();
        add(userDetailFeedTitleEpoxyModel);
        if (feeds != null) {
            // i is the feed's position in the full list, video feeds included; it becomes the row
            // id and the index passed to each listener constructor.
            int i = 0;
            for (FeedsModel feedsModel : feeds) {
                int nextIndex = i + 1;
                // Index overflow guard of the indexed iteration
                if (i < 0) {
                    AppUtils.throwIndexOverflow();
                    throw null;
                } else {
                    // Feeds with a video get no row here, but their index is still used up.
                    if (!feedsModel.hasVideo()) {
                        UserInfo userInfo = feedsModel.userInfo;
                        long userId = userInfo.uid;
                        // A null current user id means nobody is signed in, which makes isSelf
                        // false, so every feed then counts as someone else's.
                        Long currentUserId = LoginManager.INSTANCE.getCurrentUserId();
                        // Whether the feed was posted by the signed-in user
                        boolean isSelf = currentUserId != null && userId == currentUserId.longValue();
                        String nicknameValue = userInfo.nickname;
                        String nickname = nicknameValue != null ? nicknameValue : "";
                        String avatarUrl = userInfo.avatar;
                        if (avatarUrl == null) {
                            avatarUrl = "";
                        }
                        String userHeight = userInfo.height;
                        if (userHeight == null) {
                            userHeight = "";
                        }
                        FeedEpoxyModel2 feedEpoxyModel = new FeedEpoxyModel2();
                        // The id is the list index, so for feeds [text, video, text] the rows get
                        // ids 0 and 2, and a row keeps its id only while its feed keeps that
                        // position.
                        feedEpoxyModel.id(new Number[]{Integer.valueOf(i)});
                        feedEpoxyModel.feedId = feedsModel.feedId;
                        feedEpoxyModel.nickname = nickname;
                        feedEpoxyModel.avatarUrl = avatarUrl;
                        feedEpoxyModel.heightStr = userHeight;
                        // Feed rows always show an empty occupation, unlike the info card, which
                        // uses the profile value.
                        feedEpoxyModel.occupationStr = "";
                        String astrology = userInfo.astrology;
                        if (astrology == null) {
                            astrology = "";
                        }
                        feedEpoxyModel.astrologyStr = astrology;
                        feedEpoxyModel.content2 = feedsModel.content;
                        feedEpoxyModel.timeStr = TimeUtils.formatTime(feedsModel.releaseTime);
                        feedEpoxyModel.thumbUpCount = feedsModel.thumbUpCount;
                        feedEpoxyModel.thumbUpStatus = feedsModel.userIsThumbUp;
                        List images = feedsModel.images;
                        if (images == null) {
                            // A null image list becomes Kotlin's shared empty list, so the row
                            // never receives null.
                            images = EmptyList.INSTANCE;
                        }
                        feedEpoxyModel.imageUrlList = images;
                        feedEpoxyModel.vipStatus = userInfo.vip;
                        feedEpoxyModel.humanAuthStatus = userInfo.humanAuth;
                        // Say-hi, opening the detail view and starting a chat are all disabled for
                        // rows on this screen.
                        feedEpoxyModel.showSayHiBtn = false;
                        feedEpoxyModel.canCheckDetail = false;
                        feedEpoxyModel.canStartChat = false;
                        feedEpoxyModel.sex = userInfo.gender;
                        // The more-actions control appears only on other users' feeds, and on
                        // every feed when no user is signed in.
                        feedEpoxyModel.canShowMore = !isSelf;
                        // Each listener captures this feed and the controller. onStatusChanged
                        // forwards a Boolean to thumbupClick, onThumbUpChanged forwards an Integer
                        // to feedImageClick, and onThumbUpClick calls onMoreActionClick with the
                        // feed.
                        feedEpoxyModel.onStatusChanged = new ThumbupClickListener(i, feedsModel, userInfo, isSelf, this);
                        feedEpoxyModel.onThumbUpChanged = new FeedImageClickListener(i, feedsModel, userInfo, isSelf, this);
                        feedEpoxyModel.onThumbUpClick = new MoreActionClickListener(i, feedsModel, userInfo, isSelf, this);
                        add(feedEpoxyModel);
                    }
                    i = nextIndex;
                }
            }
        }
    }
}
