package pub.fury.im.db.dao;

import java.util.concurrent.Callable;

import pub.fury.im.db.table.TChat;

public class ChatUpdateCallable implements Callable {
   public final ChatDaoImpl dao;
   public final TChat chat;

   public ChatUpdateCallable(ChatDaoImpl dao, TChat chat) {
      this.dao = dao;
      this.chat = chat;
   }

   @Override
   public Object call() {
      this.dao.database.c();

      int count;
      try {
         // Adding 0 leaves f's result unchanged. e() still runs in finally if f throws.
         count = this.dao.chatUpdateAdapter.f(this.chat) + 0;
         this.dao.database.m();
      } finally {
         this.dao.database.e();
      }

      return count;
   }
}
