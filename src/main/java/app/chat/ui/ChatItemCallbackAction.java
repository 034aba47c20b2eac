/*
 * No-argument callback that hands the host's currentUserId() value and the captured message to the
 * host's actionHandler. It does nothing if that handler is null.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.domain.entity.EMessage;

// Passes the host's context and the message to the host's action handler
public final class ChatItemCallbackAction extends Lambda implements Function0 {
    public final ChatItemHost $handler;
    public final EMessage $message;

    public ChatItemCallbackAction(boolean flag, ChatItemHost handler, EMessage message) {
        super(0);
        this.$handler = handler;
        this.$message = message;
    }

    @Override
    public Object invoke() {
        ChatItemHost host = this.$handler;

        // The handler is looked up on each call rather than stored, so replacing the host's
        // handler later takes effect here too.
        Function2 actionHandler = host.actionHandler;
        if (actionHandler != null) {
            actionHandler.invoke(host.currentUserId(), $message);
        }

        return Unit.INSTANCE;
    }
}
