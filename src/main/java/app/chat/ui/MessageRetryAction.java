/*
 * No-argument callback that hands the host's user id and the message to the host's long-press
 * handler when one is set.
 */
package app.chat.ui;

import pub.fury.im.domain.entity.EMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MessageRetryAction extends Lambda implements Function0 {
    public final ChatSessionHost action;
    public final EMessage message;

    public MessageRetryAction(boolean flag, ChatSessionHost action, EMessage message) {
        super(0);
        this.action = action;
        this.message = message;
    }

    @Override
    public Object invoke() {
        ChatSessionHost chatSessionHost = this.action;
        // Uses the same longPressHandler as LongPressMessageAction, so both reach the same code
        // with the full message.
        Function2 pVar = chatSessionHost.longPressHandler;
        if (pVar != null) {
            pVar.invoke(chatSessionHost.getUserId(), this.message);
        }
        return Unit.INSTANCE;
    }
}
