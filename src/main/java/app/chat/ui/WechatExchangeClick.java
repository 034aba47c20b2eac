/*
 * Click function for two message types. An ExchangeWechat message goes to the host's
 * exchangeWechatHandler and an ExchangeWechatGuide message to exchangeWechatGuideHandler, each
 * with the host's currentUserId() value and the message. Any other type, or a missing handler,
 * leaves the click without effect.
 */
package app.chat.ui;

import android.view.View;

import pub.fury.im.model.type.MessageType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.domain.entity.EMessage;

// Click lambda for the wechat exchange messages; picks the handler by message type
public final class WechatExchangeClick extends Lambda implements Function1 {
    public final ChatItemHost $handler;
    public final EMessage $message;

    public WechatExchangeClick(boolean flag, ChatItemHost handler, EMessage message) {
        super(1);
        this.$handler = handler;
        this.$message = message;
    }

    @Override
    public Object invoke(Object value) {
        View it = (View) value;

        // The handler is fetched from the host only after the type matches, so a handler set later
        // is still used.
        if ($message.getType() == MessageType.ExchangeWechat) {
            ChatItemHost host = $handler;
            Function2 exchangeWechatHandler = host.exchangeWechatHandler;
            if (exchangeWechatHandler != null) {
                exchangeWechatHandler.invoke(host.currentUserId(), $message);
            }
        }

        // This is a separate check rather than else-if, but one getType() value cannot equal both
        // constants, so at most one handler runs per click.
        if ($message.getType() == MessageType.ExchangeWechatGuide) {
            ChatItemHost host = $handler;
            Function2 exchangeWechatGuideHandler = host.exchangeWechatGuideHandler;
            if (exchangeWechatGuideHandler != null) {
                exchangeWechatGuideHandler.invoke(host.currentUserId(), $message);
            }
        }

        return Unit.INSTANCE;
    }
}
