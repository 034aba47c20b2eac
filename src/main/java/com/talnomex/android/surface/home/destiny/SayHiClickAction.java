/*
 * Click callback for the say-hi button on one user card. When run, it forwards the card's user to
 * the controller's say-hi listener, if one is present.
 */
package com.talnomex.android.surface.home.destiny;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;

public final class SayHiClickAction extends Lambda implements Function0 {
    public final UserInfo userInfo;
    public final DestinyController controller;

    public SayHiClickAction(int index, UserInfo userInfo, DestinyController controller) {
        super(0);
        this.userInfo = userInfo;
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // The listener is looked up only when the tap happens, so a listener set after building is
        // still used.
        Function1<UserInfo, Unit> onSayHiClick = this.controller.getOnSayHiClick();
        if (onSayHiClick != null) {
            onSayHiClick.invoke(this.userInfo);
        }
        return Unit.INSTANCE;
    }
}
