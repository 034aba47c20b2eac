/*
 * No-argument callback that opens the route named notice through the chat list page's presenter
 * with default options, then returns at once.
 */
package app.chat.ui;

import app.chat.ChatListPage;
import app.chat.session.ChatUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoticeAction extends Lambda implements Function0 {
    public final ChatListPage page;

    public NoticeAction(ChatListPage page) {
        super(0);
        this.page = page;
    }

    @Override
    public Object invoke() {
        ChatUtilsKt.openUrlWithDefaults(ChatListPage.getPresenter(this.page), "notice", null, null, null, 14, null);
        return Unit.INSTANCE;
    }
}
