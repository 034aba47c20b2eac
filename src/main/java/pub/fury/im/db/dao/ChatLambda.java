package pub.fury.im.db.dao;

import pub.fury.core.db.util.ChatSuspend;
import pub.fury.im.db.table.TChat;

public class ChatLambda implements j0.t.c.l {
   public final ChatDaoImpl dao;
   public final TChat chat;

   public ChatLambda(ChatDaoImpl dao, TChat chat) {
      this.dao = dao;
      this.chat = chat;
   }

   @Override
   public Object i(Object o) {
      j0.q.d_2 continuation = (j0.q.d_2) o;
      return ChatSuspend.upsertChat(this.dao, this.chat, continuation);
   }
}
