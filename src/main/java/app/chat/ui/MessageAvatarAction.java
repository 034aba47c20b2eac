/*
 * Click callback for a message's avatar view. It passes the host's user id and the message's
 * sender user to the host's click handler.
 */
package app.chat.ui;

import android.view.View;

import pub.fury.im.domain.entity.EMessage;

import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MessageAvatarAction extends Lambda implements Function1 {
    public final ChatSessionHost action;
    public final EMessage message;

    public MessageAvatarAction(boolean flag, ChatSessionHost action, EMessage message) {
        super(1);
        this.action = action;
        this.message = message;
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        ChatSessionHost chatSessionHost = this.action;
        Function2 pVar = chatSessionHost.clickHandler;
        if (pVar != null) {
            // Only the derived sender is passed, not the message; with no click handler set, the
            // call is skipped.
            pVar.invoke(chatSessionHost.getUserId(), AppUtils.sendUser(this.message));
        }
        return Unit.INSTANCE;
    }
}
