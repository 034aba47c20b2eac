package app.mailbox.coroutine;

/**
 * Every setter returns the builder for chaining. setText2 accepts any CharSequence.
 */
public interface MailBoxNoticeModelBuilder {
    MailBoxNoticeModelBuilder setClickAction(j0.t.c.a<j0.m> aVar);

    MailBoxNoticeModelBuilder setText2(CharSequence charSequence);

    MailBoxNoticeModelBuilder setUnreadCount(int i);
}
