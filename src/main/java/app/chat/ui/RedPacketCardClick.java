/*
 * Click function for red packet cards that sends the clicked View and the captured message to the
 * host's viewClickHandler, as ChatItemViewClick does. The packet and flag given to the constructor
 * are not kept.
 */
package app.chat.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pb.Session;

import pub.fury.im.domain.entity.EMessage;

// Red packet click lambda that passes the clicked view and its message to the host's view-click handler
public final class RedPacketCardClick extends Lambda implements Function1 {
    public final ChatItemHost $handler;
    public final EMessage $message;

    public RedPacketCardClick(Session.Chat2CT_RedPacket packet, boolean flag, ChatItemHost handler, EMessage message) {
        super(1);
        this.$handler = handler;
        this.$message = message;
    }

    @Override
    public Object invoke(Object value) {
        View it = (View) value;

        // The handler is read when the card is clicked; with no handler, the click does nothing
        // and Unit is returned.
        Function2 viewClickHandler = this.$handler.viewClickHandler;
        if (viewClickHandler != null) {
            viewClickHandler.invoke(it, $message);
        }

        return Unit.INSTANCE;
    }
}
