/*
 * Forwards a chat tap on one feed card to the controller's chat callback, passing the feed
 * author's user info. The callback is looked up on the controller each time the tap is handled, so
 * one set after the models were built still applies; if none is set, the tap does nothing.
 */
package com.talnomex.android.surface.home.user;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;

public final class ChatClickHandler extends Lambda implements Function0 {
    public final FeedsModel $model;
    public final UserInfo $info;
    public final UserDetailController controller;

    public ChatClickHandler(int $index, FeedsModel $model, UserInfo $info, boolean $isSelf, boolean $isSameGender, UserDetailController controller) {
        super(0);
        this.$model = $model;
        this.$info = $info;
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        Function1<UserInfo, Unit> click = this.controller.getOnChatClick();
        if (click != null) {
            click.invoke($info);
        }
        return Unit.INSTANCE;
    }
}
