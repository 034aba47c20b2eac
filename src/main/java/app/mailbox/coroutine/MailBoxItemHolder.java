package app.mailbox.coroutine;

import android.widget.TextView;

import app.R;
import base.epoxy.BaseHolder;

/**
 * Holder for a mail row. getUnreadCountTextView reads the badge through index 5.
 */
public final class MailBoxItemHolder extends BaseHolder {
    public static final j0.x.i[] viewProperties;
    public final j0.u.b avatarImageView;
    public final j0.u.b item;
    public final j0.u.b lastMsgTextView;
    public final j0.u.b nicknameTextView;
    public final j0.u.b timeTextView;
    public final j0.u.b unreadCountTextView;

    static {
        // Indices: 0 item, 1 avatar, 2 nickname, 3 lastMsg, 4 time, 5 unreadCount.
        // MailBoxItemModelBase.N reads views by these numbers and casts the results, so reordering
        // breaks binding.
        j0.x.i[] properties = new j0.x.i[6];
        properties[0] = f.d.a.a.a.O(MailBoxItemHolder.class, "item", "getItem()Landroid/view/View;", 0);
        properties[1] = f.d.a.a.a.O(MailBoxItemHolder.class, "avatarImageView", "getAvatarImageView()Landroid/widget/ImageView;", 0);
        properties[2] = f.d.a.a.a.O(MailBoxItemHolder.class, "nicknameTextView", "getNicknameTextView()Landroid/widget/TextView;", 0);
        properties[3] = f.d.a.a.a.O(MailBoxItemHolder.class, "lastMsgTextView", "getLastMsgTextView()Landroid/widget/TextView;", 0);
        properties[4] = f.d.a.a.a.O(MailBoxItemHolder.class, "timeTextView", "getTimeTextView()Landroid/widget/TextView;", 0);
        properties[5] = f.d.a.a.a.O(MailBoxItemHolder.class, "unreadCountTextView", "getUnreadCountTextView()Landroid/widget/TextView;", 0);
        viewProperties = properties;
    }

    /**
     * Views are bound by id when the holder is built, one field per id.
     */
    public MailBoxItemHolder() {
        this.item = bindView(R.id.item);
        this.avatarImageView = bindView(R.id.avatar_image_view);
        this.nicknameTextView = bindView(R.id.nickname_text_view);
        this.lastMsgTextView = bindView(R.id.last_msg_text_view);
        this.timeTextView = bindView(R.id.time_text_view);
        this.unreadCountTextView = bindView(R.id.unread_count_text_view);
    }

    public final TextView getUnreadCountTextView() {
        // Index 5 must stay the unreadCountTextView entry.
        return (TextView) this.unreadCountTextView.a(this, viewProperties[5]);
    }
}
