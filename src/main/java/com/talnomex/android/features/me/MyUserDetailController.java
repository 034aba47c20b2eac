/*
 * Turns a list of tag strings and a list of feed items into Epoxy models for a user detail screen:
 * one tags header first, then one card per feed. buildModels picks a video card or an image card
 * for each feed from hasVideo(). It fills the card from the feed and its author, and compares the
 * author with the logged-in session to decide what the card may offer. Card taps return through
 * four listener fields that the host sets. Each card looks up its listener only when tapped, so a
 * listener set after a build still takes effect, and a null listener makes that tap do nothing.
 */
package com.talnomex.android.features.me;

import android.view.View;

import com.airbnb.epoxy.Typed2EpoxyController;
import com.talnomex.android.features.discover.FeedsModel;

import app.discover.feed.DiscoverFeedModel;
import com.app.core.feature.discover.DiscoverVideoFeedModel;
import app.login.LoginManager;
import com.app.core.feature.user.UserDetailTagsModel;
import com.app.core.util.TimeUtils;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import pub.fury.im.features.user.UserInfo;
import pub.fury.im.features.user.VideoInfo;

public final class MyUserDetailController extends Typed2EpoxyController<List<String>, List<FeedsModel>> {
    /**
     * Handed to the tags header as its empty message on every build; the header is marked empty
     * whenever there are no feeds.
     */
    public final String noDataMsg;
    /**
     * When true, cards for the logged-in user's own feeds also get the more-actions menu; cards
     * for other users get it regardless.
     */
    public final boolean showMoreDelete;
    /**
     * Receives the feed and the tapped image position; only image cards, built for feeds without
     * video, are wired to it.
     */
    public Function2<? super FeedsModel, ? super Integer, Unit> imageClick;
    /**
     * Receives the feed and the tapped view; both card kinds are wired to it.
     */
    public Function2<? super FeedsModel, ? super View, Unit> onMoreActionClick;
    /**
     * Receives the feed and the tapped video; only video cards call it, and the position the card
     * reports is dropped.
     */
    public Function2<? super FeedsModel, ? super VideoInfo, Unit> onVideoClick;
    /**
     * Receives the feed and the new thumb-up state the card reports, from both card kinds.
     */
    public Function2<? super FeedsModel, ? super Boolean, Unit> thumbupClick;

    // Default-argument constructor: showMoreDelete falls back to false when bit 2 of the mask is set.
    public MyUserDetailController(String noDataMsg, boolean showMoreDelete, int mask, DefaultConstructorMarker marker) {
        this(noDataMsg, (mask & 2) != 0 ? false : showMoreDelete);
    }

    /**
     * The getters cast the wildcard-typed fields to exact types so the tap lambdas can invoke them
     * with a FeedsModel and the card's argument.
     */
    public final Function2<FeedsModel, Integer, Unit> getImageClick() {
        return (Function2<FeedsModel, Integer, Unit>) this.imageClick;
    }

    public final String getNoDataMsg() {
        return this.noDataMsg;
    }

    public final Function2<FeedsModel, View, Unit> getOnMoreActionClick() {
        return (Function2<FeedsModel, View, Unit>) this.onMoreActionClick;
    }

    public final Function2<FeedsModel, VideoInfo, Unit> getOnVideoClick() {
        return (Function2<FeedsModel, VideoInfo, Unit>) this.onVideoClick;
    }

    public final boolean getShowMoreDelete() {
        return this.showMoreDelete;
    }

    public final Function2<FeedsModel, Boolean, Unit> getThumbupClick() {
        return (Function2<FeedsModel, Boolean, Unit>) this.thumbupClick;
    }

    public final void setImageClick(Function2<? super FeedsModel, ? super Integer, Unit> imageClick) {
        this.imageClick = imageClick;
    }

    public final void setOnMoreActionClick(Function2<? super FeedsModel, ? super View, Unit> onMoreActionClick) {
        this.onMoreActionClick = onMoreActionClick;
    }

    public final void setOnVideoClick(Function2<? super FeedsModel, ? super VideoInfo, Unit> onVideoClick) {
        this.onVideoClick = onVideoClick;
    }

    public final void setThumbupClick(Function2<? super FeedsModel, ? super Boolean, Unit> thumbupClick) {
        this.thumbupClick = thumbupClick;
    }

    /**
     * A null noDataMsg throws before any field is set; this constructor has no default for
     * showMoreDelete, while the other one supplies false.
     */
    public MyUserDetailController(String noDataMsg, boolean showMoreDelete) {
        Intrinsics.checkNotNullParameter(noDataMsg, "noDataMsg");
        this.noDataMsg = noDataMsg;
        this.showMoreDelete = showMoreDelete;
    }

    /**
     * Epoxy calls this with the two data lists, and either may be null. Model order is fixed: the
     * tags header comes first, then feed cards in list order. A null or empty feed list therefore
     * yields only the header, marked empty.
     */
    public void buildModels(List<String> list, List<FeedsModel> feeds) {
        UserDetailTagsModel userDetailTagsModel = new UserDetailTagsModel();
        userDetailTagsModel.setId("user_detail_tags");
        userDetailTagsModel.setEmptyMessage(this.noDataMsg);
        // A null tag list becomes an empty list, so the header's tags field is never null.
        if (list == null) {
            list = (List) EmptyList.INSTANCE;
        }
        // All fields are set before add(): Epoxy may reject a model that changes after it has been added.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        userDetailTagsModel.tags = list;
        // Example: null feeds and an empty list both set empty to true; a list holding one feed
        // sets it to false.
        boolean noFeeds = false;
        if (feeds == null || feeds.isEmpty()) {
            noFeeds = true;
        }
        userDetailTagsModel.empty = noFeeds;
        add(userDetailTagsModel);
        // i counts cards from 0 and is handed to each card as its position-based value.
        if (feeds != null) {
            int i = 0;
            for (final FeedsModel feedsModel : feeds) {
                int next = i + 1;
                // The index goes negative only after passing Integer.MAX_VALUE; the build then
                // stops with an exception instead of handing out negative positions.
                if (i < 0) {
                    AppUtils.throwIndexOverflow();
                    throw null;
                }
                // userInfo is dereferenced without a check, so every feed must carry an author.
                final UserInfo userInfo = feedsModel.userInfo;
                long uid = userInfo.getUid();
                Long uid2 = LoginManager.sessionUtils.getUid();
                // isSelf is true only when a session uid exists and equals the author's uid. For
                // example, author 42 with session 42 gives true, and a null session uid gives
                // false.
                final boolean isSelf = (uid2 == null || uid != uid2.longValue()) ? false : true;
                // Compares the author's gender code with the session user's; canCheckDetail uses
                // the result below.
                boolean sameGender = userInfo.getGender() == LoginManager.sessionUtils.getGender();
                // Feeds with video get the video card, which carries video URLs; the other feeds
                // get the image card, which alone reports image taps.
                if (feedsModel.hasVideo()) {
                    DiscoverVideoFeedModel discoverVideoFeedModel = new DiscoverVideoFeedModel();
                    discoverVideoFeedModel.withSpanSizes(i);
                    long feedId = feedsModel.getFeedId();
                    discoverVideoFeedModel.feedId = feedId;
                    String nickname = userInfo.getNickname();
                    // A missing nickname or avatar URL becomes an empty string, because the card's
                    // non-null checks would throw on null.
                    if (nickname == null) {
                        nickname = "";
                    }
                    Intrinsics.checkNotNullParameter(nickname, "<set-?>");
                    discoverVideoFeedModel.nickname = nickname;
                    String avatarUrl = userInfo.getAvatarUrl();
                    if (avatarUrl == null) {
                        avatarUrl = "";
                    }
                    Intrinsics.checkNotNullParameter(avatarUrl, "<set-?>");
                    discoverVideoFeedModel.avatarUrl = avatarUrl;
                    String content = feedsModel.getContent();
                    discoverVideoFeedModel.content = content;
                    // The release time is turned into text here with the shared formatter, so the
                    // card shows the same string until the next build.
                    String format = TimeUtils.getFormatter().format(feedsModel.getReleaseTime());
                    discoverVideoFeedModel.timeStr = format;
                    long viewCounts = feedsModel.getViewCounts();
                    discoverVideoFeedModel.viewCounts = viewCounts;
                    long thumbUpCount = feedsModel.getThumbUpCount();
                    discoverVideoFeedModel.thumbUpCount = thumbUpCount;
                    boolean userIsThumbUp = feedsModel.getUserIsThumbUp();
                    discoverVideoFeedModel.userIsThumbUp = userIsThumbUp;
                    List<String> images = feedsModel.getImages();
                    if (images == null) {
                        images = (List) EmptyList.INSTANCE;
                    }
                    Intrinsics.checkNotNullParameter(images, "<set-?>");
                    discoverVideoFeedModel.images = images;
                    List<String> videoUrls = feedsModel.getVideoUrls();
                    if (videoUrls == null) {
                        videoUrls = (List) EmptyList.INSTANCE;
                    }
                    Intrinsics.checkNotNullParameter(videoUrls, "<set-?>");
                    discoverVideoFeedModel.videoUrls = videoUrls;
                    boolean vip = userInfo.getVip();
                    discoverVideoFeedModel.vipStatus = vip;
                    boolean humanAuthenticated = userInfo.getHumanAuthenticated();
                    discoverVideoFeedModel.humanAuthStatus = humanAuthenticated;
                    // The say-hi button is always off on both card kinds built here.
                    discoverVideoFeedModel.showSayHiBtn = false;
                    // Details open for users of the other gender and for the user's own feeds.
                    boolean canCheckDetail = !sameGender || isSelf;
                    discoverVideoFeedModel.canCheckDetail = canCheckDetail;
                    boolean canStartChat = userInfo.canStartChat();
                    discoverVideoFeedModel.canStartChat = canStartChat;
                    int gender = userInfo.getGender();
                    discoverVideoFeedModel.sex = gender;
                    // Another user's feed gives true. The user's own feed gives true only when
                    // showMoreDelete is set; for example, isSelf true with showMoreDelete false
                    // gives false.
                    boolean canShowMore = !isSelf || this.showMoreDelete;
                    discoverVideoFeedModel.canShowMore = canShowMore;
                    // The author summary line is built once per card from userInfo.
                    String buildUserInfoText = AppUtils.buildUserInfoText(userInfo);
                    Intrinsics.checkNotNullParameter(buildUserInfoText, "<set-?>");
                    discoverVideoFeedModel.basicInfo = buildUserInfoText;
                    int auditStatus = feedsModel.getAuditStatus();
                    discoverVideoFeedModel.auditStatus = auditStatus;
                    // The lambda captures this iteration's feedsModel, so each card reports its
                    // own feed; the host listener is read at tap time, not at build time.
                    discoverVideoFeedModel.onThumbUpToggled = new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean thumbUp) {
                            Function2<FeedsModel, Boolean, Unit> thumbupClick = MyUserDetailController.this.getThumbupClick();
                            if (thumbupClick != null) {
                                // The state the card hands in must not be null before it is passed
                                // on to the host.
                                Intrinsics.checkNotNullExpressionValue(thumbUp, "it");
                                thumbupClick.invoke(feedsModel, thumbUp);
                            }
                            return Unit.INSTANCE;
                        }
                    };
                    // The position argument from the card is ignored; only the feed and the video
                    // reach the host.
                    discoverVideoFeedModel.onVideoClick = new Function2<Integer, VideoInfo, Unit>() {
                        @Override
                        public Unit invoke(Integer position, VideoInfo videoInfo) {
                            Function2<FeedsModel, VideoInfo, Unit> onVideoClick = MyUserDetailController.this.getOnVideoClick();
                            if (onVideoClick != null) {
                                Intrinsics.checkNotNullExpressionValue(videoInfo, "videoInfo");
                                onVideoClick.invoke(feedsModel, videoInfo);
                            }
                            return Unit.INSTANCE;
                        }
                    };
                    discoverVideoFeedModel.onMoreActionClick = new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View it) {
                            Function2<FeedsModel, View, Unit> onMoreActionClick = MyUserDetailController.this.getOnMoreActionClick();
                            if (onMoreActionClick != null) {
                                Intrinsics.checkNotNullExpressionValue(it, "it");
                                onMoreActionClick.invoke(feedsModel, it);
                            }
                            return Unit.INSTANCE;
                        }
                    };
                    // Added only after every field and callback is set.
                    add(discoverVideoFeedModel);
                } else {
                    // The image card follows the same author and session rules as the video card,
                    // but its field names differ, and it has an image tap callback in place of a
                    // video one.
                    DiscoverFeedModel discoverFeedModel = new DiscoverFeedModel();
                    // Uses the loop index as the Epoxy model id, so ids follow list positions
                    // rather than feed ids.
                    discoverFeedModel.id(i);
                    long feedId2 = feedsModel.getFeedId();
                    discoverFeedModel.feedId = feedId2;
                    String nickname2 = userInfo.getNickname();
                    if (nickname2 == null) {
                        nickname2 = "";
                    }
                    Intrinsics.checkNotNullParameter(nickname2, "<set-?>");
                    discoverFeedModel.nickname = nickname2;
                    String avatarUrl2 = userInfo.getAvatarUrl();
                    if (avatarUrl2 == null) {
                        avatarUrl2 = "";
                    }
                    Intrinsics.checkNotNullParameter(avatarUrl2, "<set-?>");
                    discoverFeedModel.avatarurl = avatarUrl2;
                    String content2 = feedsModel.getContent();
                    discoverFeedModel.content = content2;
                    String format2 = TimeUtils.getFormatter().format(feedsModel.getReleaseTime());
                    discoverFeedModel.timeStr = format2;
                    long viewCounts2 = feedsModel.getViewCounts();
                    discoverFeedModel.viewCounts = viewCounts2;
                    long thumbUpCount2 = feedsModel.getThumbUpCount();
                    discoverFeedModel.thumbUpCount = thumbUpCount2;
                    boolean userIsThumbUp2 = feedsModel.getUserIsThumbUp();
                    discoverFeedModel.thumbUpStatus = userIsThumbUp2;
                    // A null image list becomes empty here, as it does for the video card.
                    List images2 = feedsModel.getImages();
                    if (images2 == null) {
                        images2 = (List) EmptyList.INSTANCE;
                    }
                    Intrinsics.checkNotNullParameter(images2, "<set-?>");
                    discoverFeedModel.imageUrlList = images2;
                    boolean vip2 = userInfo.getVip();
                    discoverFeedModel.vipStatus = vip2;
                    boolean humanAuthenticated2 = userInfo.getHumanAuthenticated();
                    discoverFeedModel.humanAuthStatus = humanAuthenticated2;
                    discoverFeedModel.showSayHiBtn = false;
                    boolean canCheckDetail2 = !sameGender || isSelf;
                    discoverFeedModel.canCheckDetail = canCheckDetail2;
                    boolean canStartChat2 = userInfo.canStartChat();
                    discoverFeedModel.canStartChat = canStartChat2;
                    int gender2 = userInfo.getGender();
                    discoverFeedModel.sex = gender2;
                    // Same rule as for the video card: true for other users, and true for the
                    // user's own feeds only with showMoreDelete.
                    boolean canShowMore2 = !isSelf || this.showMoreDelete;
                    discoverFeedModel.canShowMore = canShowMore2;
                    String buildUserInfoText2 = AppUtils.buildUserInfoText(userInfo);
                    Intrinsics.checkNotNullParameter(buildUserInfoText2, "<set-?>");
                    discoverFeedModel.basicInfoStr = buildUserInfoText2;
                    int auditStatus2 = feedsModel.getAuditStatus();
                    discoverFeedModel.auditStatus = auditStatus2;
                    discoverFeedModel.onThumbUpClick = new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean thumbUp) {
                            Function2<FeedsModel, Boolean, Unit> thumbupClick = MyUserDetailController.this.getThumbupClick();
                            if (thumbupClick != null) {
                                Intrinsics.checkNotNullExpressionValue(thumbUp, "it");
                                thumbupClick.invoke(feedsModel, thumbUp);
                            }
                            return Unit.INSTANCE;
                        }
                    };
                    // Passes on the tapped image position exactly as the card gives it.
                    discoverFeedModel.onImageClick = new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer position) {
                            Function2<FeedsModel, Integer, Unit> imageClick = MyUserDetailController.this.getImageClick();
                            if (imageClick != null) {
                                Intrinsics.checkNotNullExpressionValue(position, "it");
                                imageClick.invoke(feedsModel, position);
                            }
                            return Unit.INSTANCE;
                        }
                    };
                    discoverFeedModel.onMoreClick = new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View it) {
                            Function2<FeedsModel, View, Unit> onMoreActionClick = MyUserDetailController.this.getOnMoreActionClick();
                            if (onMoreActionClick != null) {
                                Intrinsics.checkNotNullExpressionValue(it, "it");
                                onMoreActionClick.invoke(feedsModel, it);
                            }
                            return Unit.INSTANCE;
                        }
                    };
                    add(discoverFeedModel);
                }
                // The index advances only after this feed's card has been added.
                i = next;
            }
        }
    }
}
