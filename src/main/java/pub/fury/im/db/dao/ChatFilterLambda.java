/*
 * Wraps a call to ChatDao.updateChat as a one-argument function. The DAO and every update argument
 * are captured when the object is built. The call itself runs only when the function is invoked
 * with a Kotlin Continuation.
 */
package pub.fury.im.db.dao;

import pub.fury.im.model.type.LockType;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public class ChatFilterLambda implements Function1 {
   public final ChatDaoImpl dao;
   public final long chatId;
   public final long seq;
   public final Boolean isRead;
   public final LockType filter;
   public final String keyword;

   public ChatFilterLambda(ChatDaoImpl dao, long chatId, long seq, Boolean isRead, LockType filter, String keyword) {
      this.dao = dao;
      this.chatId = chatId;
      this.seq = seq;
      this.isRead = isRead;
      this.filter = filter;
      this.keyword = keyword;
   }

   @Override
   public Object invoke(Object o) {
      // The single argument must be a Continuation; anything else fails this cast with a
      // ClassCastException.
      Continuation continuation = (Continuation) o;
      ChatDaoImpl dao = this.dao;
      // Returns whatever the suspend call returns for this continuation.
      return ChatDao.updateChat(dao, this.chatId, this.seq, this.isRead, this.filter, this.keyword, continuation);
   }
}
