/*
 * Builds the chat list for an Epoxy RecyclerView from a chat list and a Long count. It always adds
 * a system notice row first. After that it adds one row per chat, skipping the local user's own
 * chat and hidden chats. Click handlers are nullable fields on this controller. Each row's click
 * objects read the current handler only when a click happens, so a handler set after a build still
 * takes effect. Epoxy's setData with both arguments drives buildModels.
 */
package com.talnomex.android.features.chat2;

import android.content.Context;
import android.view.View;

import com.airbnb.epoxy.Typed2EpoxyController;

import app.main.ui.features.chat.list.ChatItemModel;
import app.chat.ChatSystemNoticeModel;
import app.login.LoginManager;
import app.util.AppUtils;

import app.config.AppConfigHolder;
import app.chat.session.ChatUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import pub.fury.im.domain.entity.EChat;
import pub.fury.im.domain.entity.EMessage;

/**
 * 聊天列表 列表的控制器
 */
public class Chat2ListController extends Typed2EpoxyController<List<EChat>, Long> {

    /**
     * Passed to the message-label helper so the last message of each row can be rendered as text.
     */
    public final Context context;

    /**
     * Nullable handlers; null means the event is dropped, because the notice lambda and the action
     * classes check for null on every click.
     */
    public Function1<? super EChat, Unit> onItemPressed = null;
    public Function2<? super EChat, ? super View, Unit> onItemLongPressed = null;
    public Function0<Unit> onNoticeClick = null;

    public Chat2ListController(Context context)  {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * The cast only narrows the declared wildcard type so callers can invoke it with an EChat;
     * generics are not checked at runtime.
     */
    public final Function1<EChat, Unit> getOnItemPressed() {
        return (Function1<EChat, Unit>) onItemPressed;
    }

    public final void setOnItemPressed(Function1<? super EChat, Unit> onItemPressed) {
        this.onItemPressed = onItemPressed;
    }

    public final Function2<EChat, View, Unit> getOnItemLongPressed() {
        return (Function2<EChat, View, Unit>) onItemLongPressed;
    }

    public final void setOnItemLongPressed(Function2<? super EChat, ? super View, Unit> onItemLongPressed) {
        this.onItemLongPressed = onItemLongPressed;
    }

    public final Function0<Unit> getOnNoticeClick() {
        return onNoticeClick;
    }

    public final void setOnNoticeClick(Function0<Unit> onNoticeClick) {
        this.onNoticeClick = onNoticeClick;
    }

    @Override
    public void buildModels(List<EChat> data, Long noticeId) {
        // 添加通知
        {
            // Added before any chat row, so the notice is always the first model, even when data
            // is null or empty.
            ChatSystemNoticeModel model = new ChatSystemNoticeModel();
            model.text("system_notice");
            // A null count is shown as zero unread notices.
            long noticeUnread = 0;
            if (noticeId != null) {
                noticeUnread = noticeId;
            }
            model.notReadCount(noticeUnread);
            // The handler is read when the click happens, not when the model is built, so later
            // calls to setOnNoticeClick are honoured.
            model.clickListener(() -> {
                Function0<Unit> clickHandler = getOnNoticeClick();
                if (clickHandler != null) {
                    clickHandler.invoke();
                }
                return Unit.INSTANCE;
            });
            add(model);
        }

        final Long localUid = AppConfigHolder.DeviceUtils.getLocalUid();
        // When no local uid is available, a fixed fallback uid is used instead, so the self-chat
        // filter below only skips a chat whose user has that uid.
        final long myUid = localUid != null ? localUid : 9999;
        final boolean isFemale = LoginManager.sessionUtils.isFemale();
        final boolean isVerified = LoginManager.sessionUtils.isFemale();

        // With null data only the notice row is built.
        if (data != null) {
            for (EChat chat : data) {
                if (chat.getUser().getUid() == myUid) { // 跳过自己与自己的对话框
                    continue;
                }

                if (chat.getHidden()) { // 已隐藏的对话框不需要显示
                    continue;
                }

                ChatItemModel model = new ChatItemModel();

                // The chat id becomes the Epoxy model id that Epoxy uses to diff rows between
                // builds, so chat ids need to be unique within one list.
                model.id(chat.getChatId());

                String nickname = AppUtils.getEUserDisplayName(chat.getUser());
                model.displayName(nickname);

                String avatar = chat.getUser().getAvatarUrl();
                model.avatarUrl(avatar);

                model.unreadCount(Long.valueOf(chat.getUnreadCount()));

                // A last message is turned into a label by the chat helper. With no message and a
                // last time of 0 the label is empty. With no message but a non-zero time,
                // lastMessage is left unset and keeps the model's default.
                EMessage msg = chat.getLastMessage();
                if (msg != null) {
                    model.lastMessage(ChatUtilsKt.messageTypeLabel(msg, context));
                } else {
                    if (chat.lastTime() == 0) {
                        model.lastMessage(""); // 没有最后一条消息 empty
                    }
                }

                model.pinned(chat.getPinned());
                // The badge needs both the user's verified flag and the session flag computed
                // before the loop.
                model.showVerifiedBadge(chat.getUser().getVerified() && isVerified);
                model.lastTime(chat.lastTime());

                // Avatar taps are ignored by way of the shared no-op callback.
                model.onAvatarClick(EmptyAction.instance);

                model.online(chat.getUser().getOnline());
                // The call icon shows only when the session flag isFemale is true and this chat's
                // user allows calls.
                model.showCallIcon(isFemale && chat.getUser().getCallAllowed());

                // Each action captures this chat and this controller, and looks up the current
                // handler when pressed.
                model.onItemClick(new ItemPressedAction(chat, this, myUid, isVerified, isFemale));
                model.onItemLongClick(new ItemLongPressedAction(chat, this, myUid, isVerified, isFemale));

                add(model);
            }
        }
    }
}
