/*
 * Two-argument callback that takes a chat and a view and launches a ChatSendCoroutine with both on
 * the chat list page, without waiting for it to finish.
 */
package app.chat.ui;

import app.chat.ChatListPage;
import android.view.View;

import pub.fury.im.domain.entity.EChat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatViewAction extends Lambda implements Function2 {
    public final ChatListPage page;

    public ChatViewAction(ChatListPage page) {
        super(2);
        this.page = page;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        EChat eChat = (EChat) obj;
        View view = (View) obj2;
        // Both arguments are null-checked, chat first, so nothing launches if either one is
        // missing.
        Intrinsics.checkNotNullParameter(eChat, "chat");
        Intrinsics.checkNotNullParameter(view, "view");
        this.page.launchCoroutine(new ChatSendCoroutine(this, view, eChat, null));
        return Unit.INSTANCE;
    }
}
