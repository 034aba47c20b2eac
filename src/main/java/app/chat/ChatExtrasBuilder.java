/*
 * Fills a map with the values ChatActionDialog copies into its arguments: the chat user's nickname
 * under "nickname" and the top flag under "top". It then returns Unit.
 */
package app.chat;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import pb.Conversation;
import pb.User;

public final class ChatExtrasBuilder extends Lambda implements Function1 {
   public final Conversation.Chat $chat;
   public final boolean $top;

   public ChatExtrasBuilder(Conversation.Chat chat, boolean top) {
      super(1);
      this.$chat = chat;
      this.$top = top;
   }

   @Override
   public Object invoke(Object arguments) {
      // The argument must be a mutable Map; anything else fails the cast or the put.
      Map map = (Map) arguments;
      User.UserInfo user = this.$chat.getUser();
      String nickname = user.getNickname();
      map.put("nickname", nickname);
      map.put("top", Boolean.valueOf(this.$top));
      return Unit.INSTANCE;
   }
}
