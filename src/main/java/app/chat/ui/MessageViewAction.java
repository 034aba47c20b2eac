/*
 * One-argument callback for a message view that forwards the host's user id and the full message
 * to the host's view handler.
 */
package app.chat.ui;

import android.view.View;

import pub.fury.im.domain.entity.EMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MessageViewAction extends Lambda implements Function1 {
    public final ChatSessionHost action;
    public final EMessage message;

    public MessageViewAction(boolean flag, ChatSessionHost action, EMessage message) {
        super(1);
        this.action = action;
        this.message = message;
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        ChatSessionHost chatSessionHost = this.action;
        // viewHandler is read on each call, so a handler set after this action was built is still
        // used; null skips the call.
        Function2 pVar = chatSessionHost.viewHandler;
        if (pVar != null) {
            pVar.invoke(chatSessionHost.getUserId(), this.message);
        }
        return Unit.INSTANCE;
    }
}
