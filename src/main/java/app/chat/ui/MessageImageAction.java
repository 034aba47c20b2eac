/*
 * Click callback that sends the host's user id and the message's sender to the host's click
 * handler, the same target the other message click actions use.
 */
package app.chat.ui;

import android.view.View;

import pub.fury.im.domain.entity.EMessage;

import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MessageImageAction extends Lambda implements Function1 {
    public final ChatSessionHost action;
    public final EMessage message;

    public MessageImageAction(boolean flag, ChatSessionHost action, EMessage message) {
        super(1);
        this.action = action;
        this.message = message;
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        ChatSessionHost chatSessionHost = this.action;
        // The handler is read at click time; a null handler means the click has no effect.
        Function2 pVar = chatSessionHost.clickHandler;
        if (pVar != null) {
            pVar.invoke(chatSessionHost.getUserId(), AppUtils.sendUser(this.message));
        }
        return Unit.INSTANCE;
    }
}
