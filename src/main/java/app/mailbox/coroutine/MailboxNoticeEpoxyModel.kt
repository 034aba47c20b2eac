package app.mailbox.coroutine

/** The mailbox's notice row, with the builder names the mailbox page uses. */
class MailboxNoticeEpoxyModel : MailBoxNoticeEpoxyModel_() {
    fun text(text: CharSequence) = setText2(text)

    fun unreadCount(unreadCount: Int) = setUnreadCount(unreadCount)

    fun onClickAction(clickAction: () -> Unit) = setClickAction(clickAction)
}
