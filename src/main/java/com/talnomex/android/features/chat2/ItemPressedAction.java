/*
 * Tap callback for one chat row. It keeps the row's chat and its controller, and on invoke passes
 * that chat to the controller's current onItemPressed handler. The handler is read at tap time,
 * and the tap is ignored when it is null.
 */
package com.talnomex.android.features.chat2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.domain.entity.EChat;

public final class ItemPressedAction extends Lambda<Unit> implements Function0<Unit> {
    public final EChat chat;
    public final Chat2ListController controller;

    public ItemPressedAction(EChat chat, Chat2ListController controller, long myUid, boolean isVerified, boolean isFemale) {
        super(0);
        this.chat = chat;
        this.controller = controller;
    }

    @Override
    public final Unit invoke() {
        Function1<EChat, Unit> handler = this.controller.getOnItemPressed();
        if (handler != null) {
            handler.invoke(this.chat);
        }
        return Unit.INSTANCE;
    }
}
