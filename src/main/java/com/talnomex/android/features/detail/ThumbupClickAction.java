/*
 * Thumb-up callback for a video feed row in UserDetailController. When invoked with a Boolean it
 * forwards the row's feed and that Boolean to the controller's thumbupClick handler, read at call
 * time. Nothing happens when the handler is null.
 */
package com.talnomex.android.features.detail;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;

public final class ThumbupClickAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
	public final FeedsModel feed;
	public final UserInfo user;
	public final UserDetailController controller;

	public ThumbupClickAction(int position, FeedsModel feed, UserInfo user, boolean isSameSex, boolean isSelf, UserDetailController controller) {
		super(1);
		this.feed = feed;
		this.user = user;
		this.controller = controller;
	}

	@Override
	public final Unit invoke(Boolean it) {
		Function2<FeedsModel, Boolean, Unit> handler = this.controller.getThumbupClick();
		if (handler != null) {
			handler.invoke(this.feed, it);
		}

		return Unit.INSTANCE;
	}
}
