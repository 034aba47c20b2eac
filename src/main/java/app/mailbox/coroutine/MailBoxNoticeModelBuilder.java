/*
 * Declares chainable setters for the notice model's click action, a CharSequence through setText2,
 * and the unread count; each returns the builder.
 */
package app.mailbox.coroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface MailBoxNoticeModelBuilder {
    MailBoxNoticeModelBuilder setClickAction(Function0<Unit> aVar);

    MailBoxNoticeModelBuilder setText2(CharSequence charSequence);

    MailBoxNoticeModelBuilder setUnreadCount(int i);
}
