/*
 * Declares chainable setters for a mailbox row's avatar, texts, unread count, click and long-click
 * actions and span sizes; each returns the builder.
 */
package app.mailbox.coroutine;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface MailBoxItemModelBuilder {
    MailBoxItemModelBuilder setAvatarUrl(String str);

    MailBoxItemModelBuilder setClickAction(Function0<Unit> aVar);

    MailBoxItemModelBuilder setLastMsg(String str);

    MailBoxItemModelBuilder setLongClickAction(Function1<? super View, Unit> lVar);

    MailBoxItemModelBuilder setNickname(String str);

    MailBoxItemModelBuilder setTimeStr(String str);

    MailBoxItemModelBuilder setUnreadCount(int i);

    /**
     * Takes any number of span sizes as varargs, including none.
     */
    MailBoxItemModelBuilder spanSizes(Number... numberArr);
}
