/*
 * Passes the feed model of one card to the controller's more-action callback when that card's
 * more-action control is tapped.
 */
package com.talnomex.android.surface.home.user;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;

public final class MoreActionClickHandler extends Lambda implements Function0 {
    public final FeedsModel $model;
    public final UserInfo $info;
    public final UserDetailController controller;

    public MoreActionClickHandler(int $index, FeedsModel $model, UserInfo $info, boolean $isSelf, boolean $isSameGender, UserDetailController controller) {
        super(0);
        this.$model = $model;
        this.$info = $info;
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        // The callback is fetched on every tap rather than at construction, so replacing it after
        // buildModels is picked up. A null callback means nothing happens.
        Function1<FeedsModel, Unit> click = this.controller.getOnMoreActionClick();
        if (click != null) {
            click.invoke($model);
        }
        return Unit.INSTANCE;
    }
}
