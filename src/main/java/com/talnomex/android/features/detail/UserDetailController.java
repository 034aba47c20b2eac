/*
 * Builds a user detail list from a tag list and a feed list. A tags row always comes first, then
 * one row per feed: a video row if the feed has video, otherwise a text or image row. Both kinds
 * of row get the same fields, with null strings and lists replaced by empty ones. Their callbacks
 * go through small action classes that read this controller's nullable handler fields at click
 * time.
 */
package com.talnomex.android.features.detail;

import com.airbnb.epoxy.Typed2EpoxyController;
import com.talnomex.android.features.discover.FeedsModel;

import app.discover.feed.DiscoverFeedModel;
import app.main.ui.features.discover.VideoFeedItemModel;
import app.login.LoginManager;
import app.main.ui.features.user.UserTagsModel;
import app.layout.time.TimeFormatter;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import java.util.List;

import pub.fury.im.features.user.UserInfo;
import pub.fury.im.features.user.VideoInfo;

public final class UserDetailController extends Typed2EpoxyController<List<String>, List<FeedsModel>> {
	/**
	 * Nullable handlers; when one is null, the matching click is dropped by the action class.
	 */
	public Function2<? super FeedsModel, ? super VideoInfo, Unit> onVideoClick;
	public Function2<? super FeedsModel, ? super Boolean, Unit> thumbupClick;
	public Function2<? super FeedsModel, ? super Integer, Unit> imageClick;
	public Function1<? super FeedsModel, Unit> onMoreActionClick;

	public final Function2<FeedsModel, VideoInfo, Unit> getOnVideoClick() {
		return (Function2<FeedsModel, VideoInfo, Unit>) this.onVideoClick;
	}

	public final void setOnVideoClick(Function2<? super FeedsModel, ? super VideoInfo, Unit> onVideoClick) {
		this.onVideoClick = onVideoClick;
	}

	public final Function2<FeedsModel, Boolean, Unit> getThumbupClick() {
		return (Function2<FeedsModel, Boolean, Unit>) this.thumbupClick;
	}

	public final void setThumbupClick(Function2<? super FeedsModel, ? super Boolean, Unit> thumbupClick) {
		this.thumbupClick = thumbupClick;
	}

	public final Function2<FeedsModel, Integer, Unit> getImageClick() {
		return (Function2<FeedsModel, Integer, Unit>) this.imageClick;
	}

	public final void setImageClick(Function2<? super FeedsModel, ? super Integer, Unit> imageClick) {
		this.imageClick = imageClick;
	}

	public final Function1<FeedsModel, Unit> getOnMoreActionClick() {
		return (Function1<FeedsModel, Unit>) this.onMoreActionClick;
	}

	public final void setOnMoreActionClick(Function1<? super FeedsModel, Unit> onMoreActionClick) {
		this.onMoreActionClick = onMoreActionClick;
	}

	public void buildModels(List<String> data1, List<FeedsModel> data2) {
		UserTagsModel tagsModel = new UserTagsModel();
		// There is only ever one tags row, so a fixed id is used.
		tagsModel.id("user_detail_tags");
		List tags;
		if (data1 != null) {
			tags = data1;
		} else {
			// Null tags are shown as an empty tag list.
			tags = EmptyList.INSTANCE;
		}

		tagsModel.tags(tags);
		// True for a null or an empty feed list. For example, data2 = [] gives true, and no feed
		// rows follow.
		boolean empty = data2 == null || data2.isEmpty();

		tagsModel.emptyFeeds(empty);
		this.add(tagsModel);
		if (data2 != null) {
			Iterator<FeedsModel> iterator = data2.iterator();
			int index = 0;

			while(iterator.hasNext()) {
				Object next = iterator.next();
				int position = index++;
				// A negative position means the int counter wrapped, and the overflow helper is
				// called.
				if (position < 0) {
					AppUtils.throwIndexOverflow();
				}

				FeedsModel feed = (FeedsModel)next;

				// Every feed must carry a userInfo, because its uid is read here without a check.
				UserInfo user = feed.userInfo;
				long uid = user.uid;
				// Read once per feed. A null session uid means no feed is treated as the local
				// user's own.
				Long myUid = LoginManager.sessionUtils.getUid();
				boolean isSelf = myUid != null && uid == myUid;
				// Compared with the session gender, so isSameSex is also true when both values are
				// equal defaults.
				boolean isSameSex = user.gender == LoginManager.sessionUtils.getGender();
				boolean canCheckDetail;
				if (feed.hasVideo()) {
					VideoFeedItemModel videoModel = new VideoFeedItemModel();
					videoModel.withSpanSizes(new Number[]{position});
					videoModel.feedId(feed.feedId);

					String nickname = user.nickname();
					if (nickname == null) {
						nickname = "";
					}

					videoModel.nickname(nickname);
					String avatarUrl = user.avatarUrl;
					if (avatarUrl == null) {
						avatarUrl = "";
					}

					videoModel.avatarUrl(avatarUrl);
					videoModel.content(feed.content);
					// The raw release time is formatted into display text.
					videoModel.timeStr(TimeFormatter.formatTime(feed.releaseTime));
					videoModel.viewCounts(feed.viewCounts);
					videoModel.thumbUpCount(feed.thumbUpCount);
					videoModel.thumbUpStatus(feed.userIsThumbUp);

					List images = feed.images;
					if (images == null) {
						images = EmptyList.INSTANCE;
					}

					videoModel.images(images);
					videoModel.vip(user.vip);
					videoModel.authenticated(user.authenticated);

					List videoUrls = feed.videoUrls;
					if (videoUrls == null) {
						videoUrls = EmptyList.INSTANCE;
					}

					videoModel.videoUrls(videoUrls);
					videoModel.showSayHi(false);
					// Detail can be opened when the genders differ or the feed is the user's own.
					// For example, same gender and not self gives false, while same gender and
					// self gives true.
					canCheckDetail = !isSameSex || isSelf;
					videoModel.canCheckDetail(canCheckDetail);
					videoModel.canStartChat(user.canStartChat());
					videoModel.gender(user.gender);
					// The more-actions control is hidden on the local user's own feeds.
					videoModel.canShowMore(!isSelf);
					videoModel.basicInfo(AppUtils.buildUserInfoText(user));
					// Video rows wire three callbacks: thumb-up to thumbupClick, video tap to
					// onVideoClick and more actions to onMoreActionClick.
					videoModel.onThumbupClick(new ThumbupClickAction(position, feed, user, isSameSex, isSelf, this));
					videoModel.onVideoClick(new VideoClickAction(position, feed, user, isSameSex, isSelf, this));
					videoModel.onMoreActionClick(new MoreActionClickAction(position, feed, user, isSameSex, isSelf, this));
					this.add(videoModel);
				} else {
					// The text or image branch sets the same values as the video branch, but
					// through this model's own setter names.
					DiscoverFeedModel feedModel = new DiscoverFeedModel();
					feedModel.withSpanSizes(new Number[]{position});
					feedModel.feedId(feed.feedId);

					String nickname = user.nickname();
					if (nickname == null) {
						nickname = "";
					}

					feedModel.nickname(nickname);
					String avatarUrl = user.avatarUrl;
					if (avatarUrl == null) {
						avatarUrl = "";
					}

					feedModel.avatarUrl(avatarUrl);
					feedModel.content(feed.content);
					feedModel.timeStr(TimeFormatter.formatTime(feed.releaseTime));
					feedModel.viewCounts(feed.viewCounts);
					feedModel.thumbUpCount(feed.thumbUpCount);
					feedModel.thumbUpStatus(feed.userIsThumbUp);

					List images = feed.images;
					if (images == null) {
						images = EmptyList.INSTANCE;
					}

					feedModel.imageUrlList(images);
					feedModel.vipStatus(user.vip);
					feedModel.humanAuthStatus(user.authenticated);
					feedModel.showSayHiBtn(false);
					canCheckDetail = !isSameSex || isSelf;
					feedModel.canCheckDetail(canCheckDetail);
					feedModel.canStartChat(user.canStartChat());
					feedModel.sex(user.gender);
					feedModel.canShowMore(!isSelf);
					feedModel.basicInfoStr(AppUtils.buildUserInfoText(user));
					// Text or image rows wire onExpandChanged to thumbupClick, onPositionChanged
					// to imageClick and onViewClicked to onMoreActionClick. These rows never reach
					// onVideoClick.
					feedModel.onExpandChanged(new ThumbupToggleAction(position, feed, user, isSameSex, isSelf, this));
					feedModel.onPositionChanged(new ImageClickAction(position, feed, user, isSameSex, isSelf, this));
					feedModel.onViewClicked(new MoreActionViewAction(position, feed, user, isSameSex, isSelf, this));
					this.add(feedModel);
				}
			}

		}
	}
}
