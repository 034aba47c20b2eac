/*
 * Applied to a parameter map, fills it with the chat user's nickname and the top flag given at
 * construction.
 */
package app.chat.ui;

import java.util.Map;

import pub.fury.im.domain.entity.EChat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatPinMapper extends Lambda implements Function1 {
    /**
     * Chat whose user supplies the nickname; getUser must return non-null, or the put below
     * throws.
     */
    public final EChat chat;
    public final boolean top;

    public ChatPinMapper(EChat chat, boolean top) {
        super(1);
        this.chat = chat;
        this.top = top;
    }

    @Override
    public Object invoke(Object obj) {
        Map map = (Map) obj;
        Intrinsics.checkNotNullParameter(map, "$receiver");
        // Overwrites any existing nickname and top entries and leaves other keys alone; the map
        // passed in must be mutable.
        map.put("nickname", this.chat.getUser().getNickname());
        map.put("top", Boolean.valueOf(this.top));
        return Unit.INSTANCE;
    }
}
