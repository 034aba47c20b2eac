/*
 * Binds one mailbox row: it loads the avatar, fills the nickname, last message and time texts,
 * attaches fresh click and long-click listeners that hold this model, and shows a capped unread
 * badge.
 */
package app.mailbox.coroutine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class MailBoxItemModelBase extends EpoxyModelWithHolder<MailBoxItemHolder> {
    public Function0<Unit> clickAction;
    public Function1<? super View, Unit> longClickAction;
    /**
     * Text fields start empty rather than null, so an unset field binds as blank text; unreadCount
     * starts at 0, which hides the badge.
     */
    public String avatarUrl = "";
    public String lastMsg = "";
    public String nickname = "";
    public int unreadCount;
    public String timeStr = "";

    @Override
    public int getDefaultLayout() {
        return 2131558674;
    }

    @Override
    public void bind(MailBoxItemHolder mailBoxItemHolder) {
        Intrinsics.checkNotNullParameter(mailBoxItemHolder, "holder");
        // Glide ties the request to the ImageView, applies CenterCrop and then CircleCrop, and
        // loads into the same view.
        Glide.with((ImageView) mailBoxItemHolder.avatarImageView.getValue(mailBoxItemHolder, MailBoxItemHolder.viewProperties[1])).load(this.avatarUrl).transform(new CenterCrop(), new CircleCrop())
                .into((ImageView) mailBoxItemHolder.avatarImageView.getValue(mailBoxItemHolder, MailBoxItemHolder.viewProperties[1]));
        ((TextView) mailBoxItemHolder.nicknameTextView.getValue(mailBoxItemHolder, MailBoxItemHolder.viewProperties[2])).setText(this.nickname);
        ((TextView) mailBoxItemHolder.lastMsgTextView.getValue(mailBoxItemHolder, MailBoxItemHolder.viewProperties[3])).setText(this.lastMsg);
        ((TextView) mailBoxItemHolder.timeTextView.getValue(mailBoxItemHolder, MailBoxItemHolder.viewProperties[4])).setText(this.timeStr);
        View item = (View) mailBoxItemHolder.item.getValue(mailBoxItemHolder, MailBoxItemHolder.viewProperties[0]);
        if (item != null) {
            // Arguments: debounce on, 500 ms delay, same view as both debounce target and click
            // view.
            item.setOnClickListener(new MailBoxItemClickListener(item, true, item, 500L, this));
        }
        View longClickItem = (View) mailBoxItemHolder.item.getValue(mailBoxItemHolder, MailBoxItemHolder.viewProperties[0]);
        longClickItem.setOnLongClickListener(new MailBoxItemLongClickListener(longClickItem, this));
        int i = this.unreadCount;
        // Badge rule with worked values: 150 shows "99", 7 shows "7", 0 or any negative hides it;
        // setVisibility 0 is VISIBLE and 8 is GONE.
        if (i > 99) {
            mailBoxItemHolder.getUnreadCountTextView().setText("99");
            mailBoxItemHolder.getUnreadCountTextView().setVisibility(0);
        } else if (i > 0) {
            mailBoxItemHolder.getUnreadCountTextView().setText(String.valueOf(this.unreadCount));
            mailBoxItemHolder.getUnreadCountTextView().setVisibility(0);
        } else {
            // Text is cleared as well as hidden so a reused holder does not keep an old count.
            mailBoxItemHolder.getUnreadCountTextView().setText("");
            mailBoxItemHolder.getUnreadCountTextView().setVisibility(8);
        }
    }
}
