/*
 * Long-press callback for one chat row. It keeps the row's chat and its controller, and on invoke
 * passes the chat and the pressed view to the controller's current long-press handler. If no
 * handler is set, nothing happens.
 */
package com.talnomex.android.features.chat2;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.domain.entity.EChat;

public final class ItemLongPressedAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final EChat chat;
    public final Chat2ListController controller;

    public ItemLongPressedAction(EChat chat, Chat2ListController controller, long myUid, boolean isVerified, boolean isFemale) {
        super(1);
        this.chat = chat;
        this.controller = controller;
    }

    @Override
    public final Unit invoke(View it) {
        // The handler is fetched on every press, so replacing it on the controller affects rows
        // that were already built.
        Function2<EChat, View, Unit> handler = this.controller.getOnItemLongPressed();
        if (handler != null) {
            handler.invoke(this.chat, it);
        }
        return Unit.INSTANCE;
    }
}
