/*
 * Writes two entries into the map it receives: "nickname" from the chat user's nickname, and "top"
 * from the boolean given at construction. Any existing values under those keys are replaced, since
 * Map.put overwrites them.
 */
package app.mailbox.coroutine;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.domain.entity.EChat;
import kotlin.jvm.internal.Intrinsics;

public final class NicknameTopMapper extends Lambda implements Function1 {
    public final EChat $chat;
    public final boolean $top;

    @Override
    public Object invoke(Object receiver) {
        Map map = (Map) receiver;
        Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("nickname", $chat.getUser().getNickname());
        map.put("top", $top);
        return Unit.INSTANCE;
    }

    public NicknameTopMapper(EChat chat, boolean top) {
        super(1);
        this.$chat = chat;
        this.$top = top;
    }
}
