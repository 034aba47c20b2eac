/*
 * Builds one row of the chat list on top of the mailbox row model. Each setter calls onMutation
 * before changing a field and returns the model so calls chain, and null text becomes empty. bind
 * adds the avatar tap to the base binding. equals and hashCode compare the row's data but none of
 * its click handlers.
 */
package app.main.ui.features.chat.list;

import android.view.View;

import app.layout.time.TimeFormatter;
import app.mailbox.coroutine.MailBoxItemHolder;
import app.mailbox.coroutine.MailBoxItemModelBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One chat of the chat list on the mailbox row: avatar, name, last message, time and unread
 * count; a tap and a long press go to the handlers set. Pin, badge, online and call flags are
 * kept for the row's diff; the page orders pinned chats first.
 */
public class ChatItemModel extends MailBoxItemModelBase {
    public boolean pinned;
    public boolean showVerifiedBadge;
    public boolean online;
    public boolean showCallIcon;
    /**
     * Kept beside timeStr so two rows with the same formatted text but different raw times still
     * differ.
     */
    public long lastTime;
    public Function0<Unit> onAvatarClick;

    public ChatItemModel displayName(String name) {
        onMutation();
        nickname = name != null ? name : "";
        return this;
    }

    public ChatItemModel avatarUrl(String url) {
        onMutation();
        avatarUrl = url != null ? url : "";
        return this;
    }

    public ChatItemModel unreadCount(Long count) {
        onMutation();
        // Counts above Integer.MAX_VALUE are capped rather than wrapped, so 3,000,000,000 becomes
        // 2,147,483,647. A null count becomes 0.
        unreadCount = count != null ? (int) Math.min(count, Integer.MAX_VALUE) : 0;
        return this;
    }

    public ChatItemModel lastMessage(String message) {
        onMutation();
        lastMsg = message != null ? message : "";
        return this;
    }

    public ChatItemModel pinned(boolean pinned) {
        onMutation();
        this.pinned = pinned;
        return this;
    }

    public ChatItemModel showVerifiedBadge(boolean show) {
        onMutation();
        showVerifiedBadge = show;
        return this;
    }

    /** When the chat was last active (seconds or ms); 0 shows no time. */
    public ChatItemModel lastTime(long time) {
        onMutation();
        lastTime = time;
        // Zero leaves the time text empty instead of formatting zero; lastTime still keeps the raw
        // value for comparison.
        timeStr = time == 0L ? "" : TimeFormatter.format(time);
        return this;
    }

    public ChatItemModel onAvatarClick(Function0<Unit> action) {
        onMutation();
        onAvatarClick = action;
        return this;
    }

    public ChatItemModel online(boolean online) {
        onMutation();
        this.online = online;
        return this;
    }

    public ChatItemModel showCallIcon(boolean show) {
        onMutation();
        showCallIcon = show;
        return this;
    }

    public ChatItemModel onItemClick(Function0<Unit> action) {
        onMutation();
        clickAction = action;
        return this;
    }

    public ChatItemModel onItemLongClick(Function1<? super View, Unit> action) {
        onMutation();
        longClickAction = action;
        return this;
    }

    @Override
    public void bind(MailBoxItemHolder holder) {
        super.bind(holder);
        View avatar = (View) holder.avatarImageView.getValue(holder, MailBoxItemHolder.viewProperties[1]);
        // Setting null when no handler is given clears any listener a reused view may still carry
        // from an earlier row.
        avatar.setOnClickListener(onAvatarClick == null ? null : v -> onAvatarClick.invoke());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // The base model's own equals must also hold, so its fields take part too.
        if (!(o instanceof ChatItemModel) || !super.equals(o)) return false;
        ChatItemModel that = (ChatItemModel) o;
        // The three handlers are left out, so a row that only gets new callbacks is seen as
        // unchanged.
        return java.util.Objects.equals(nickname, that.nickname) && java.util.Objects.equals(avatarUrl, that.avatarUrl)
                && java.util.Objects.equals(lastMsg, that.lastMsg) && java.util.Objects.equals(timeStr, that.timeStr)
                && unreadCount == that.unreadCount && pinned == that.pinned && showVerifiedBadge == that.showVerifiedBadge
                && online == that.online && showCallIcon == that.showCallIcon && lastTime == that.lastTime;
    }

    @Override
    public int hashCode() {
        // Hashes the base hash plus exactly the fields equals compares, so equal models hash
        // alike.
        return java.util.Objects.hash(super.hashCode(), nickname, avatarUrl, lastMsg, timeStr, unreadCount, pinned,
                showVerifiedBadge, online, showCallIcon, lastTime);
    }

    @Override
    public MailBoxItemHolder createNewHolder(android.view.ViewParent parent) {
        return new MailBoxItemHolder();
    }
}
