/*
 * Forwards a tap on an image inside one feed card to the controller's feed-image callback. It
 * passes the card's feed model together with the tapped image position, which it receives as its
 * single argument.
 */
package com.talnomex.android.surface.home.user;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;

public final class FeedImageClickHandler extends Lambda implements Function1 {
    public final FeedsModel $model;
    public final UserInfo $info;
    public final UserDetailController controller;

    public FeedImageClickHandler(int $index, FeedsModel $model, UserInfo $info, boolean $isSelf, boolean $isSameGender, UserDetailController controller) {
        super(1);
        this.$model = $model;
        this.$info = $info;
        this.controller = controller;
    }

    @Override
    public Object invoke(Object obj) {
        // The untyped argument is cast to the image position. The callback is fetched at tap time,
        // so a missing one makes the tap a no-op.
        Integer position = (Integer) obj;
        Function2<FeedsModel, Integer, Unit> click = this.controller.getFeedImageClick();
        if (click != null) {
            click.invoke($model, position);
        }
        return Unit.INSTANCE;
    }
}
