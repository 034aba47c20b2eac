/*
 * One-argument click function. The clicked view is only cast; the host's sendUserHandler receives
 * the host's currentUserId() value plus whatever AppUtils.sendUser derives from the captured
 * message.
 */
package app.chat.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.domain.entity.EMessage;

import app.util.AppUtils;

// Click lambda that passes the host's context and the message's user to the send-user handler
public final class ChatItemFavoriteClick extends Lambda implements Function1 {
    public final ChatItemHost $handler;
    public final EMessage $message;

    public ChatItemFavoriteClick(boolean flag, ChatItemHost handler, EMessage message) {
        super(1);
        this.$handler = handler;
        this.$message = message;
    }

    @Override
    public Object invoke(Object value) {
        View it = (View) value;

        ChatItemHost host = this.$handler;

        Function2 sendUserHandler = host.sendUserHandler;
        // With no handler set, AppUtils.sendUser is never called and the click has no effect.
        if (sendUserHandler != null) {
            sendUserHandler.invoke(host.currentUserId(), AppUtils.sendUser($message));
        }
        return Unit.INSTANCE;
    }
}
