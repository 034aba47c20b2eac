/*
 * Relays a thumb-up toggle on one feed card to the controller's thumb-up callback. It gives the
 * card's feed model and the new liked state, which arrives as the single argument.
 */
package com.talnomex.android.surface.home.user;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;

public final class ThumbupClickHandler extends Lambda implements Function1 {
    public final FeedsModel $model;
    public final UserInfo $info;
    public final UserDetailController controller;

    public ThumbupClickHandler(int $index, FeedsModel $model, UserInfo $info, boolean $isSelf, boolean $isSameGender, UserDetailController controller) {
        super(1);
        this.$model = $model;
        this.$info = $info;
        this.controller = controller;
    }

    @Override
    public Object invoke(Object obj) {
        // The untyped argument is cast to Boolean. The callback is looked up for each toggle, and
        // when it is null the change is not reported anywhere.
        Boolean liked = (Boolean) obj;
        Function2<FeedsModel, Boolean, Unit> click = this.controller.getThumbupClick();
        if (click != null) {
            click.invoke($model, liked);
        }
        return Unit.INSTANCE;
    }
}
