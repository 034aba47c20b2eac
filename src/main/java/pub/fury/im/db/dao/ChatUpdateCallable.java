/*
 * Updates one chat row inside a database transaction and returns the count reported by the update
 * adapter, boxed as an Integer.
 */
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
      // beginTransaction() comes before the try, so the finally block never ends a transaction
      // that was never begun.
      this.dao.database.beginTransaction();

      int count;
      try {
         // Adding 0 leaves handle's result unchanged. endTransaction() still runs in finally if
         // handle throws.
         count = this.dao.chatUpdateAdapter.handle(this.chat) + 0;
         this.dao.database.setTransactionSuccessful();
      } finally {
         this.dao.database.endTransaction();
      }

      return count;
   }
}
