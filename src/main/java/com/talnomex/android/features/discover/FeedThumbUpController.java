/*
 * Turns a list of thumb-up entries into Epoxy row models, one per entry in list order. Each row
 * gets the liker's avatar, nickname and formatted time, plus a preview of the liked feed: the
 * first video if the feed has any, otherwise the first photo. The row also gets the feed's text.
 * Each row's three click slots hold small action objects. When clicked, these read the matching
 * callback from this controller and pass it the entry's UserInfo, so the host sets the three
 * callbacks through the setters at any time before a click.
 */
package com.talnomex.android.features.discover;

import com.airbnb.epoxy.TypedEpoxyController;

import app.discover.feed.FeedThumbUpEpoxyModel;
import app.layout.time.TimeFormatter;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.List;

import pub.fury.im.features.user.PhotoInfo;
import pub.fury.im.features.user.UserInfo;
import pub.fury.im.features.user.VideoInfo;
import kotlin.collections.CollectionsKt;

public final class FeedThumbUpController extends TypedEpoxyController<List<FeedsThumbUpModel>> {

    /**
     * Fired through ChatClickAction, which the row model holds in its onItemClick slot; null means
     * row taps are ignored.
     */
    public Function1<? super UserInfo, Unit> onChatClick;

    /**
     * Fired through ItemClickAction, which the row model holds in its onDetailClick slot; null
     * means detail taps are ignored.
     */
    public Function1<? super UserInfo, Unit> onItemClick;

    /**
     * Fired through SayHiClickAction, which the row model holds in its onLikeClick slot; null
     * means like taps are ignored.
     */
    public Function1<? super UserInfo, Unit> onSayHiClick;

    @Override
    public void buildModels(List<FeedsThumbUpModel> thumbUpModels) {
        // Null data builds no models, so the list shows no rows.
        if (thumbUpModels == null)
            return;
        int index = 0;
        for (Iterator<FeedsThumbUpModel> i = thumbUpModels.iterator(); i.hasNext(); ) {
            FeedsThumbUpModel thumbUpModel = i.next();
            // The index is read before it is incremented, so the first entry gets position 0, the
            // second 1, and so on.
            int position = index;
            index = index + 1;
            // the position counter overflowed
            if (position < 0) {
                AppUtils.throwIndexOverflow();
                throw null;
            }
            final int spanPosition = position;
            FeedsModel feedsModel = thumbUpModel.feedsModel;
            FeedThumbUpEpoxyModel feedThumbUpEpoxyModel = new FeedThumbUpEpoxyModel();
            feedThumbUpEpoxyModel.spanSizes(new Number[]{position});
            long userId = thumbUpModel.userInfo.uid;
            // The liker's user id tags the effect view, so two entries from the same user share it.
            feedThumbUpEpoxyModel.userId = userId;

            // Null avatar and nickname become empty strings so the row model never receives null
            // text.
            String imageUrl = thumbUpModel.userInfo.avatar;
            if (imageUrl == null) {
                imageUrl = "";
            }

            feedThumbUpEpoxyModel.avatarUrl = imageUrl;

            String title = thumbUpModel.userInfo.nickname;
            if (title == null) {
                title = "";
            }
            feedThumbUpEpoxyModel.nickname = title;

            // The stored time is read as seconds and scaled to milliseconds before formatting; for
            // example, 1500 becomes 1500000.
            feedThumbUpEpoxyModel.setTimeDesc(TimeFormatter.format(thumbUpModel.thumbUpTime * 1000L));
            boolean liked = thumbUpModel.userInfo.liked;
            // Chat is offered only when the liker's user record has liked set.
            feedThumbUpEpoxyModel.canStartChat = liked;

            // The preview stays empty when there is no feed or no usable media. For example, a
            // feed with an empty video list and two photos has no video, so it takes the first
            // photo's smallUrl.
            String preview = "";
            if (feedsModel != null && feedsModel.hasVideo()) {
                VideoInfo videoInfo;

                List<VideoInfo> list = feedsModel.videoUrls;
                if (list != null) {
                    videoInfo = CollectionsKt.firstOrNull(list);
                } else {
                    videoInfo = null;
                }

                // When the feed has a video but the first video's url is null, the preview stays
                // empty and does not fall back to a photo.
                if (videoInfo != null && videoInfo.url != null) {

                    preview = videoInfo.url;
                }
            } else if (feedsModel != null) {
                List<PhotoInfo> list = feedsModel.images;
                if (list != null) {
                    PhotoInfo photoInfo = CollectionsKt.firstOrNull(list);
                    if (photoInfo != null && photoInfo.smallUrl != null) {
                        preview = photoInfo.smallUrl;
                    }
                }

            }

            feedThumbUpEpoxyModel.imagePreviewUrl = preview;
            // Without a feed, the row is marked as not a video.
            boolean hasVideo = feedsModel != null ? feedsModel.hasVideo() : false;
            feedThumbUpEpoxyModel.videoOrNot = hasVideo;
            String content = feedsModel != null ? feedsModel.content : null;
            if (content == null) {
                content = "";
            }
            feedThumbUpEpoxyModel.content = content;

            // Each action gets the same entry, feed and controller; the entry's userInfo is what
            // reaches the callback.
            ChatClickAction chatClickAction = new ChatClickAction(spanPosition, thumbUpModel, feedsModel, this);

            feedThumbUpEpoxyModel.onItemClick = chatClickAction;

            SayHiClickAction sayHiClickAction = new SayHiClickAction(spanPosition, thumbUpModel, feedsModel, this);

            feedThumbUpEpoxyModel.onLikeClick = sayHiClickAction;


            ItemClickAction itemClickAction = new ItemClickAction(spanPosition, thumbUpModel, feedsModel, this);

            feedThumbUpEpoxyModel.onDetailClick = itemClickAction;

            // Rows are added in the order of the input list.
            add(feedThumbUpEpoxyModel);
        }
    }

    public final Function1<UserInfo, Unit> getOnChatClick() {
        // The casts only narrow the wildcard type; the stored callback object is returned as is.
        return (Function1<UserInfo, Unit>) onChatClick;
    }

    public final Function1<UserInfo, Unit> getOnItemClick() {
        return (Function1<UserInfo, Unit>) onItemClick;
    }

    public final Function1<UserInfo, Unit> getOnSayHiClick() {
        return (Function1<UserInfo, Unit>) onSayHiClick;
    }

    public final void setOnChatClick(Function1<? super UserInfo, Unit> function1) {
        onChatClick = function1;
    }

    public final void setOnItemClick(Function1<? super UserInfo, Unit> function1) {
        onItemClick = function1;
    }

    public final void setOnSayHiClick(Function1<? super UserInfo, Unit> function1) {
        onSayHiClick = function1;
    }
}
