package pub.fury.im.db.dao;

import java.util.concurrent.Callable;

import pub.fury.im.db.table.TChat;

public class ChatInsertCallable implements Callable {
   public final ChatDaoImpl dao;
   public final TChat chat;

   public ChatInsertCallable(ChatDaoImpl dao, TChat chat) {
      this.dao = dao;
      this.chat = chat;
   }

   @Override
   public Object call() {
      // m() is reached only if f returns normally. e() runs on every path, after m() when m() ran.
      this.dao.database.c();

      long id;
      try {
         id = this.dao.chatInsertAdapter.f(this.chat);
         this.dao.database.m();
      } finally {
         this.dao.database.e();
      }

      return id;
   }
}
