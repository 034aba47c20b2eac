/*
 * Callback attached to the onViewClicked of a text or image feed row in UserDetailController. On
 * invoke it ignores the view and passes the row's feed to onMoreActionClick, which is also the
 * handler the video rows use. Nothing happens when the handler is null.
 */
package com.talnomex.android.features.detail;

import android.view.View;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;

public final class MoreActionViewAction extends Lambda<Unit> implements Function1<View, Unit> {
	public final FeedsModel feed;
	public final UserInfo user;
	public final UserDetailController controller;

	public MoreActionViewAction(int position, FeedsModel feed, UserInfo user, boolean isSameSex, boolean isSelf, UserDetailController controller) {
		super(1);
		this.feed = feed;
		this.user = user;
		this.controller = controller;
	}

	@Override
	public final Unit invoke(View it) {
		Function1<FeedsModel, Unit> handler = this.controller.getOnMoreActionClick();
		if (handler != null) {
			handler.invoke(this.feed);
		}

		return Unit.INSTANCE;
	}
}
