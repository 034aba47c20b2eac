/*
 * Forwards a no-argument call to the controller's onMoreActionClick callback with the feed
 * captured at construction. MineDetailController creates one per non-video feed row and stores it
 * in that row's onThumbUpClick slot.
 */
package com.talnomex.android.surface.home.mine.detail;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;

public final class MoreActionClickListener extends Lambda<Unit> implements Function0<Unit> {
    public final FeedsModel feed;
    public final UserInfo userInfo;
    public final MineDetailController controller;

    public MoreActionClickListener(int index, FeedsModel feedsModel, UserInfo userInfo, boolean isSelf, MineDetailController mineDetailController) {
        super(0);
        this.feed = feedsModel;
        this.userInfo = userInfo;
        this.controller = mineDetailController;
    }

    @Override
    public final Unit invoke() {
        // Read on every call, so a callback set after the rows were built is used; with none set
        // the call does nothing.
        Function1<FeedsModel, Unit> onMoreActionClick = this.controller.getOnMoreActionClick();
        if (onMoreActionClick != null) {
            onMoreActionClick.invoke(this.feed);
        }
        return Unit.INSTANCE;
    }
}
