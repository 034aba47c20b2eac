/*
 * Click callback for the gift button on one user card. When run, it gives the card's user to the
 * controller's gift listener, if one is set.
 */
package com.talnomex.android.surface.home.destiny;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;

public final class GiftClickAction extends Lambda implements Function0 {
    public final UserInfo userInfo;
    public final DestinyController controller;

    public GiftClickAction(int index, UserInfo userInfo, DestinyController controller) {
        super(0);
        this.userInfo = userInfo;
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // The listener is read at tap time, so setOnGiftClick can be called before or after the
        // cards are built.
        Function1<UserInfo, Unit> onGiftClick = this.controller.getOnGiftClick();
        if (onGiftClick != null) {
            onGiftClick.invoke(this.userInfo);
        }
        return Unit.INSTANCE;
    }
}
