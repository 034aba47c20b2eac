/*
 * No-argument action that forwards the host's currentUserId() value and the captured message to
 * the host's actionHandler, the same target ChatItemCallbackAction uses. A null handler turns the
 * call into a no-op.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.domain.entity.EMessage;

// Passes the host's context and the message to the host's action handler
public final class ChatItemLongPressAction extends Lambda implements Function0 {
    public final ChatItemHost $handler;
    public final EMessage $message;

    public ChatItemLongPressAction(boolean flag, ChatItemHost handler, EMessage message) {
        super(0);
        this.$handler = handler;
        this.$message = message;
    }

    @Override
    public Object invoke() {
        ChatItemHost host = this.$handler;
        // The handler is fetched from the host at call time, so it reflects the handler set when
        // the action runs, not when it was created.
        Function2 actionHandler = host.actionHandler;
        if (actionHandler != null) {
            actionHandler.invoke(host.currentUserId(), this.$message);
        }

        return Unit.INSTANCE;
    }
}
