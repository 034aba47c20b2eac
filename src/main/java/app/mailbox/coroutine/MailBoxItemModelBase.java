package app.mailbox.coroutine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import f.b.a.t;

/**
 * Mail list row. Text fields start as "", so an unset field binds as blank text rather than null.
 */
public abstract class MailBoxItemModelBase extends t<MailBoxItemHolder> {
    public j0.t.c.a<j0.m> clickAction;
    public j0.t.c.l<? super View, j0.m> longClickAction;
    public String avatarUrl = "";
    public String lastMsg = "";
    public String nickname = "";
    public int unreadCount;
    public String timeStr = "";

    @Override
    public int Q() {
        return 2131558674;
    }

    @Override
    public void N(MailBoxItemHolder mailBoxItemHolder) {
        j0.t.d.k.e(mailBoxItemHolder, "holder");
        // The same avatar view is both measured for the request and used as its target. The two
        // transformations are passed in this order.
        f.u.a.z.i.E3((ImageView) mailBoxItemHolder.avatarImageView.a(mailBoxItemHolder, MailBoxItemHolder.viewProperties[1])).w(this.avatarUrl).d0(new f.g.a.p.x.c.i(), new f.g.a.p.x.c.k())
                .N((ImageView) mailBoxItemHolder.avatarImageView.a(mailBoxItemHolder, MailBoxItemHolder.viewProperties[1]));
        ((TextView) mailBoxItemHolder.nicknameTextView.a(mailBoxItemHolder, MailBoxItemHolder.viewProperties[2])).setText(this.nickname);
        ((TextView) mailBoxItemHolder.lastMsgTextView.a(mailBoxItemHolder, MailBoxItemHolder.viewProperties[3])).setText(this.lastMsg);
        ((TextView) mailBoxItemHolder.timeTextView.a(mailBoxItemHolder, MailBoxItemHolder.viewProperties[4])).setText(this.timeStr);
        View item = (View) mailBoxItemHolder.item.a(mailBoxItemHolder, MailBoxItemHolder.viewProperties[0]);
        if (item != null) {
            // The true flag and 500L make one click disable the row for 500 ms.
            item.setOnClickListener(new MailBoxItemClickListener(item, true, item, 500L, this));
        }
        View longClickItem = (View) mailBoxItemHolder.item.a(mailBoxItemHolder, MailBoxItemHolder.viewProperties[0]);
        longClickItem.setOnLongClickListener(new MailBoxItemLongClickListener(longClickItem, this));
        int i = this.unreadCount;
        // The badge is capped at two digits: 150 shows "99", 7 shows "7", and 0 or less is hidden
        // (GONE) with empty text.
        if (i > 99) {
            mailBoxItemHolder.getUnreadCountTextView().setText("99");
            mailBoxItemHolder.getUnreadCountTextView().setVisibility(0);
        } else if (i > 0) {
            mailBoxItemHolder.getUnreadCountTextView().setText(String.valueOf(this.unreadCount));
            mailBoxItemHolder.getUnreadCountTextView().setVisibility(0);
        } else {
            mailBoxItemHolder.getUnreadCountTextView().setText("");
            mailBoxItemHolder.getUnreadCountTextView().setVisibility(8);
        }
    }
}
