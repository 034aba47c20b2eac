/*
 * Video tap callback for a video feed row in UserDetailController. It receives an index and a
 * VideoInfo, drops the index, and passes the row's feed and the VideoInfo to the controller's
 * onVideoClick handler, read at call time. Nothing happens when the handler is null.
 */
package com.talnomex.android.features.detail;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;
import pub.fury.im.features.user.VideoInfo;

public final class VideoClickAction extends Lambda<Unit> implements Function2<Integer, VideoInfo, Unit> {
	public final FeedsModel feed;
	public final UserInfo user;
	public final UserDetailController controller;

	public VideoClickAction(int position, FeedsModel feed, UserInfo user, boolean isSameSex, boolean isSelf, UserDetailController controller) {
		super(2);
		this.feed = feed;
		this.user = user;
		this.controller = controller;
	}

	@Override
	public final Unit invoke(Integer index, VideoInfo videoInfo) {
		Function2<FeedsModel, VideoInfo, Unit> handler = this.controller.getOnVideoClick();
		if (handler != null) {
			handler.invoke(this.feed, videoInfo);
		}

		return Unit.INSTANCE;
	}
}
