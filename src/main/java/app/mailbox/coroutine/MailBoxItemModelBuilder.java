package app.mailbox.coroutine;

import android.view.View;

/**
 * Every setter returns the builder so calls can be chained. spanSizes takes any number of sizes.
 */
public interface MailBoxItemModelBuilder {
    MailBoxItemModelBuilder setAvatarUrl(String str);

    MailBoxItemModelBuilder setClickAction(j0.t.c.a<j0.m> aVar);

    MailBoxItemModelBuilder setLastMsg(String str);

    MailBoxItemModelBuilder setLongClickAction(j0.t.c.l<? super View, j0.m> lVar);

    MailBoxItemModelBuilder setNickname(String str);

    MailBoxItemModelBuilder setTimeStr(String str);

    MailBoxItemModelBuilder setUnreadCount(int i);

    MailBoxItemModelBuilder spanSizes(Number... numberArr);
}
