/*
 * Forwards a one-argument call to the controller's feedImageClick callback with the feed captured
 * at construction and the received Integer. MineDetailController creates one per non-video feed
 * row and stores it in that row's onThumbUpChanged slot.
 */
package com.talnomex.android.surface.home.mine.detail;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;

public final class FeedImageClickListener extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final FeedsModel feed;
    public final UserInfo userInfo;
    public final MineDetailController controller;

    public FeedImageClickListener(int index, FeedsModel feedsModel, UserInfo userInfo, boolean isSelf, MineDetailController mineDetailController) {
        super(1);
        this.feed = feedsModel;
        this.userInfo = userInfo;
        this.controller = mineDetailController;
    }

    @Override
    public final Unit invoke(Integer num) {
        // The callback is read on every call, so one set after the rows were built is used, and
        // with none set the call has no effect.
        Function2<FeedsModel, Integer, Unit> feedImageClick = this.controller.getFeedImageClick();
        if (feedImageClick != null) {
            feedImageClick.invoke(this.feed, num);
        }
        return Unit.INSTANCE;
    }
}
