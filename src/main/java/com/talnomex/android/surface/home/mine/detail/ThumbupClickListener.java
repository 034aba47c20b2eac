/*
 * Forwards a one-argument Boolean call to the controller's thumbupClick callback together with the
 * feed captured at construction. MineDetailController creates one per non-video feed row and
 * stores it in that row's onStatusChanged slot.
 */
package com.talnomex.android.surface.home.mine.detail;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;

public final class ThumbupClickListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final FeedsModel feed;
    public final UserInfo userInfo;
    public final MineDetailController controller;

    public ThumbupClickListener(int index, FeedsModel feedsModel, UserInfo userInfo, boolean isSelf, MineDetailController mineDetailController) {
        super(1);
        this.feed = feedsModel;
        this.userInfo = userInfo;
        this.controller = mineDetailController;
    }

    @Override
    public final Unit invoke(Boolean bool) {
        // The Boolean passes through unchanged, null included; the callback is read per call, so
        // when none is set the call has no effect.
        Function2<FeedsModel, Boolean, Unit> thumbupClick = this.controller.getThumbupClick();
        if (thumbupClick != null) {
            thumbupClick.invoke(this.feed, bool);
        }
        return Unit.INSTANCE;
    }
}
