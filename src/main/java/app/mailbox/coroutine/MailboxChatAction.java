/*
 * Callback that takes an EChat and starts a MailboxChatJob for it through the mailbox page's
 * launchTask. The job receives this action, the chat and a null continuation.
 */
package app.mailbox.coroutine;

import com.talnomex.android.surface.home.mailbox.MailboxPage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.domain.entity.EChat;
import kotlin.jvm.internal.Intrinsics;

public final class MailboxChatAction extends Lambda implements Function1 {
    public final MailboxPage page;

    @Override
    public Object invoke(Object chatValue) {
        EChat chat = (EChat) chatValue;
        Intrinsics.checkNotNullParameter(chat, "$receiver");
        this.page.launchTask(new MailboxChatJob(this, chat, null));
        return Unit.INSTANCE;
    }

    public MailboxChatAction(MailboxPage page) {
        super(1);
        this.page = page;
    }
}
