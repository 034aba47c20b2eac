/*
 * No-argument callback that passes the host's user id and the whole message to the host's
 * long-press handler when one is set.
 */
package app.chat.ui;

import pub.fury.im.domain.entity.EMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LongPressMessageAction extends Lambda implements Function0 {
    public final ChatSessionHost action;
    public final EMessage message;

    public LongPressMessageAction(boolean flag, ChatSessionHost action, EMessage message) {
        super(0);
        this.action = action;
        this.message = message;
    }

    @Override
    public Object invoke() {
        ChatSessionHost chatSessionHost = this.action;
        // The handler is read at invocation time rather than construction time; if it is null, the
        // press does nothing.
        Function2 pVar = chatSessionHost.longPressHandler;
        if (pVar != null) {
            pVar.invoke(chatSessionHost.getUserId(), this.message);
        }
        return Unit.INSTANCE;
    }
}
