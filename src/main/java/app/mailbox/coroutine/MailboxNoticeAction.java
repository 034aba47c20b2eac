/*
 * No-argument callback that opens the "notice" page through the chat service
 * MailboxPage.getChatService returns for its page. It returns Unit and keeps no other state.
 */
package app.mailbox.coroutine;

import com.talnomex.android.surface.home.mailbox.MailboxPage;

import app.chat.session.ChatUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MailboxNoticeAction extends Lambda implements Function0 {
    public final MailboxPage page;

    @Override
    public Object invoke() {
        ChatUtilsKt.openUrlWithDefaults(MailboxPage.getChatService(this.page), "notice", null, null, null, 14, null);
        return Unit.INSTANCE;
    }

    public MailboxNoticeAction(MailboxPage page) {
        super(0);
        this.page = page;
    }
}
