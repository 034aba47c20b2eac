/*
 * Forwards each click to the host's viewClickHandler with the clicked View and the captured
 * message, then returns Unit. When the host has no such handler, the click is ignored.
 */
package app.chat.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.domain.entity.EMessage;

// Click lambda that passes the clicked view and its message to the host's view-click handler
public final class ChatItemViewClick extends Lambda implements Function1 {
    public final ChatItemHost $handler;
    public final EMessage $message;

    public ChatItemViewClick(boolean flag, ChatItemHost handler, EMessage message) {
        super(1);
        this.$handler = handler;
        this.$message = message;
    }

    @Override
    public Object invoke(Object value) {
        View it = (View) value;
        // The handler is read per click rather than cached, so later changes to the host's handler
        // apply to instances that already exist.
        Function2 viewClickHandler = $handler.viewClickHandler;
        if (viewClickHandler != null) {
            viewClickHandler.invoke(it, $message);
        }

        return Unit.INSTANCE;
    }
}
