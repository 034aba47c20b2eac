/*
 * Applied to a chat, launches a ChatActionCoroutine for it on the chat list page and returns at
 * once without waiting for the coroutine.
 */
package app.chat.ui;

import app.chat.ChatListPage;
import pub.fury.im.domain.entity.EChat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatSessionLoadAction extends Lambda implements Function1 {
    public final ChatListPage controller;

    public ChatSessionLoadAction(ChatListPage controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public Object invoke(Object obj) {
        EChat chat = (EChat) obj;
        // A null chat throws here, before any coroutine is launched.
        Intrinsics.checkNotNullParameter(chat, "$receiver");
        this.controller.launchCoroutine(new ChatActionCoroutine(this, chat, null));
        return Unit.INSTANCE;
    }
}
