/*
 * No-argument callback that gives the host's infoCardHandler the host's currentUserId() value and
 * the captured message. The card passed to the constructor is not stored.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pb.Session;

import pub.fury.im.domain.entity.EMessage;

// Passes the host's context and the message to the host's info card handler
public final class InfoCardClick extends Lambda implements Function0 {
    public final ChatItemHost $handler;
    public final EMessage $message;

    public InfoCardClick(Session.Chat2CT_InfoCard card, ChatItemHost handler, EMessage message) {
        super(0);
        $handler = handler;
        $message = message;
    }

    @Override
    public Object invoke() {
        ChatItemHost host = $handler;
        // The handler is taken from the host when invoked; if it is null, the callback returns
        // Unit without doing anything.
        Function2 infoCardHandler = host.infoCardHandler;
        if (infoCardHandler != null) {
            infoCardHandler.invoke(host.currentUserId(), $message);
        }

        return Unit.INSTANCE;
    }
}
