/*
 * No-argument callback that forwards the host's currentUserId() value and the captured message to
 * the host's profileHandler, returning Unit either way. Only the handler and the message from the
 * constructor are kept.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pb.Session;

import pub.fury.im.domain.entity.EMessage;

// Passes the host's context and the message to the host's profile handler
public final class ChatItemProfileClick extends Lambda implements Function0 {
    public final ChatItemHost $handler;
    public final EMessage $message;

    public ChatItemProfileClick(Session.Chat2CT_RedPacket packet, boolean flag, ChatItemHost handler, EMessage message) {
        super(0);
        $handler = handler;
        $message = message;
    }

    @Override
    public Object invoke() {
        ChatItemHost host = $handler;

        // The handler is read from the host on each call; if it is null, nothing happens.
        Function2 profileHandler = host.profileHandler;
        if (profileHandler != null) {
            profileHandler.invoke(host.currentUserId(), $message);
        }
        return Unit.INSTANCE;
    }
}
