/*
 * Inserts one chat row inside a database transaction and returns the id of the new row as a Long.
 */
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
      // setTransactionSuccessful() is reached only if the insert returns normally. endTransaction()
      // runs on every path.
      this.dao.database.beginTransaction();

      long id;
      try {
         // The id is only returned when the insert completes and the transaction is marked
         // successful; a throwing insert propagates after endTransaction().
         id = this.dao.chatInsertAdapter.insertAndReturnId(this.chat);
         this.dao.database.setTransactionSuccessful();
      } finally {
         this.dao.database.endTransaction();
      }

      return id;
   }
}
