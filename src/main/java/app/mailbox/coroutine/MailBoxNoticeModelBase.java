/*
 * Binds the mailbox notice entry: attaches a debounced click listener holding this model and shows
 * the unread count with the same cap as mailbox rows.
 */
package app.mailbox.coroutine;

import android.view.View;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class MailBoxNoticeModelBase extends EpoxyModelWithHolder<NoticeHolder> {
    public Function0<Unit> clickAction;
    public int unreadCount;

    @Override
    public int getDefaultLayout() {
        return 2131558675;
    }

    @Override
    public void bind(NoticeHolder noticeHolder) {
        Intrinsics.checkNotNullParameter(noticeHolder, "holder");
        // Reads the clickable view from index 1 of NoticeHolder.properties.
        View itemView = (View) noticeHolder.itemView.getValue(noticeHolder, NoticeHolder.properties[1]);
        if (itemView != null) {
            itemView.setOnClickListener(new MailBoxNoticeClickListener(itemView, true, itemView, 500L, this));
        }
        int i = this.unreadCount;
        // Counts above 99 read "99", 1 to 99 print as is, 0 and below clear and hide the badge;
        // for example 240 gives "99".
        if (i > 99) {
            noticeHolder.getUnreadCountTextView().setText("99");
            noticeHolder.getUnreadCountTextView().setVisibility(0);
        } else if (i > 0) {
            noticeHolder.getUnreadCountTextView().setText(String.valueOf(this.unreadCount));
            noticeHolder.getUnreadCountTextView().setVisibility(0);
        } else {
            noticeHolder.getUnreadCountTextView().setText("");
            noticeHolder.getUnreadCountTextView().setVisibility(8);
        }
    }
}
