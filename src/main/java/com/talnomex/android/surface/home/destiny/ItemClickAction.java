/*
 * Click callback for a whole user card. When run, it hands the card's user to the controller's
 * item listener, and it does nothing if that listener is null.
 */
package com.talnomex.android.surface.home.destiny;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;

public final class ItemClickAction extends Lambda implements Function0 {
    public final UserInfo userInfo;
    public final DestinyController controller;

    public ItemClickAction(int index, UserInfo userInfo, DestinyController controller) {
        super(0);
        this.userInfo = userInfo;
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // The listener is fetched on each tap rather than captured when the card is built, so
        // later changes to it take effect.
        Function1<UserInfo, Unit> onItemClick = this.controller.getOnItemClick();
        if (onItemClick != null) {
            onItemClick.invoke(this.userInfo);
        }
        return Unit.INSTANCE;
    }
}
