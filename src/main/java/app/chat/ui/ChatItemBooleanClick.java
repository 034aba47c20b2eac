/*
 * Wraps the host's booleanHandler as a one-argument click function. When invoked with a View, it
 * forwards that view and the captured message and returns the handler's Boolean, or null when no
 * handler is set.
 */
package app.chat.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pb.Session;

import pub.fury.im.domain.entity.EMessage;

// Red packet lambda that returns the boolean handler's answer, or null without a handler
public final class ChatItemBooleanClick extends Lambda implements Function1 {
    public final ChatItemHost $handler;
    public final EMessage $message;

    public ChatItemBooleanClick(Session.Chat2CT_RedPacket packet, boolean flag, ChatItemHost handler, EMessage message) {
        super(1);
        $handler = handler;
        $message = message;
    }

    @Override
    public Object invoke(Object value) {
        Boolean result = null;
        View it = (View) value;

        // The handler is read at invoke time, so a handler assigned to the host after this lambda
        // was built is still used. A non-Boolean result would fail the cast below.
        Function2 booleanHandler = $handler.booleanHandler;
        if (booleanHandler != null)
            result = (Boolean) booleanHandler.invoke(it, $message);

        return result;
    }
}
