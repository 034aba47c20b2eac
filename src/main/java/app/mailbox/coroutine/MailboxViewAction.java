/*
 * Two-argument callback taking an EChat and a View. After checking that both are non-null, it
 * starts a MailboxSendJob through the page's launchTask. The job receives this action, the view,
 * the chat and a null continuation, in that order.
 */
package app.mailbox.coroutine;

import android.view.View;

import com.talnomex.android.surface.home.mailbox.MailboxPage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.domain.entity.EChat;
import kotlin.jvm.internal.Intrinsics;

public final class MailboxViewAction extends Lambda implements Function2 {
    public final MailboxPage page;

    @Override
    public Object invoke(Object chatValue, Object viewValue) {
        EChat chat = (EChat) chatValue;
        View view = (View) viewValue;
        Intrinsics.checkNotNullParameter(chat, "chat");
        Intrinsics.checkNotNullParameter(view, "view");
        this.page.launchTask(new MailboxSendJob(this, view, chat, null));
        return Unit.INSTANCE;
    }

    public MailboxViewAction(MailboxPage page) {
        super(2);
        this.page = page;
    }
}
