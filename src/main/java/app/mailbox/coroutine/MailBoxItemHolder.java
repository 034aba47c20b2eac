/*
 * Holds the six view delegates of a mailbox row, each bound in the constructor to an R.id entry,
 * and a static table of property references that each delegate read is given.
 * MailBoxItemModelBase.bind reads most views through getValue with a table index, and the unread
 * badge through getUnreadCountTextView.
 */
package app.mailbox.coroutine;

import android.widget.TextView;

import app.R;
import base.epoxy.BaseHolder;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class MailBoxItemHolder extends BaseHolder {
    public static final KProperty[] viewProperties;
    /**
     * Fields are declared alphabetically, which differs from the table order; the index, not the
     * declaration position, ties a field to its reference.
     */
    public final ReadOnlyProperty avatarImageView;
    public final ReadOnlyProperty item;
    public final ReadOnlyProperty lastMsgTextView;
    public final ReadOnlyProperty nicknameTextView;
    public final ReadOnlyProperty timeTextView;
    public final ReadOnlyProperty unreadCountTextView;

    static {
        // Indices: 0 item, 1 avatar, 2 nickname, 3 lastMsg, 4 time, 5 unreadCount.
        // MailBoxItemModelBase.bind reads views by these numbers and casts the results, so
        // reordering breaks binding.
        KProperty[] properties = new KProperty[6];
        properties[0] = Reflection.property1(new PropertyReference1Impl(MailBoxItemHolder.class, "item", "getItem()Landroid/view/View;", 0));
        properties[1] = Reflection.property1(new PropertyReference1Impl(MailBoxItemHolder.class, "avatarImageView", "getAvatarImageView()Landroid/widget/ImageView;", 0));
        properties[2] = Reflection.property1(new PropertyReference1Impl(MailBoxItemHolder.class, "nicknameTextView", "getNicknameTextView()Landroid/widget/TextView;", 0));
        properties[3] = Reflection.property1(new PropertyReference1Impl(MailBoxItemHolder.class, "lastMsgTextView", "getLastMsgTextView()Landroid/widget/TextView;", 0));
        properties[4] = Reflection.property1(new PropertyReference1Impl(MailBoxItemHolder.class, "timeTextView", "getTimeTextView()Landroid/widget/TextView;", 0));
        properties[5] = Reflection.property1(new PropertyReference1Impl(MailBoxItemHolder.class, "unreadCountTextView", "getUnreadCountTextView()Landroid/widget/TextView;", 0));
        viewProperties = properties;
    }

    /**
     * The ids are passed to bindView in the same sequence as the table, item first and unread
     * count last.
     */
    public MailBoxItemHolder() {
        this.item = bindView(R.id.item);
        this.avatarImageView = bindView(R.id.avatar_image_view);
        this.nicknameTextView = bindView(R.id.nickname_text_view);
        this.lastMsgTextView = bindView(R.id.last_msg_text_view);
        this.timeTextView = bindView(R.id.time_text_view);
        this.unreadCountTextView = bindView(R.id.unread_count_text_view);
    }

    /**
     * Reads index 5 and casts to TextView, so a layout whose unread_count_text_view is another
     * view type fails with ClassCastException on the first call.
     */
    public final TextView getUnreadCountTextView() {
        return (TextView) this.unreadCountTextView.getValue(this, viewProperties[5]);
    }
}
