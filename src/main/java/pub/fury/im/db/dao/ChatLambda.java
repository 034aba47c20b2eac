/*
 * Holds a DAO and a chat and, when invoked with a Continuation, passes all three to
 * ChatSuspend.upsertChat. It returns that call's result unchanged.
 */
package pub.fury.im.db.dao;

import pub.fury.base.db.dao.ChatSuspend;
import pub.fury.im.db.table.TChat;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public class ChatLambda implements Function1 {
   public final ChatDaoImpl dao;
   public final TChat chat;

   public ChatLambda(ChatDaoImpl dao, TChat chat) {
      this.dao = dao;
      this.chat = chat;
   }

   @Override
   public Object invoke(Object o) {
      Continuation continuation = (Continuation) o;
      return ChatSuspend.upsertChat(this.dao, this.chat, continuation);
   }
}
