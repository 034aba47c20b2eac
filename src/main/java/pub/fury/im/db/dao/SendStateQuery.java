/*
 * Reads the first row of a query returning id, send_state, is_read and extra, and wraps those four
 * values in a SendStateInfo. It returns null when the query finds no row. send_state codes map as
 * in the message loaders: 0 INIT, 1 SENDING, 2 FAILED, any other FINISHED, and NULL stays null.
 * The cursor is closed and the query released in finally.
 */
package pub.fury.im.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import pub.fury.im.db.entity.SendStateInfo;
import pub.fury.im.model.type.SendState;

public class SendStateQuery implements Callable {
   public final MessageDao2 db;
   public final RoomSQLiteQuery query;

   public SendStateQuery(MessageDao2 db, RoomSQLiteQuery query) {
      this.db = db;
      this.query = query;
   }

   @Override
   public Object call() {
      // Both start as null, so a NULL extra column or an empty result leaves them null.
      String extra = null;
      Object obj = null;
      Cursor query = DBUtil.query(this.db.database, this.query, false, null);

      try {
         // Each lookup throws if the query does not return a column of that name.
         int idIdx = CursorUtil.getColumnIndexOrThrow(query, "id");
         int sendStateIdx = CursorUtil.getColumnIndexOrThrow(query, "send_state");
         int isReadIdx = CursorUtil.getColumnIndexOrThrow(query, "is_read");
         int extraIdx = CursorUtil.getColumnIndexOrThrow(query, "extra");
         // Only the first row is read; an empty cursor skips straight to finally and null is
         // returned.
         if(query.moveToFirst()) {
            long id = query.getLong(idIdx);
            Number sendStateNumber;
            if(query.isNull(sendStateIdx)) {
               sendStateNumber = null;
            } else {
               sendStateNumber = query.getInt(sendStateIdx);
            }

            SendState sendState;
            if(sendStateNumber != null) {
               long sendStateValue = (long)sendStateNumber.intValue();
               SendState mappedSendState;
               // Code 0 maps to INIT, 1 to SENDING and 2 to FAILED. Any other code, for example 9,
               // falls through to FINISHED.
               if(sendStateValue != 0L) {
                  if(sendStateValue != 1L) {
                     if(sendStateValue != 2L) {
                        mappedSendState = SendState.FINISHED;
                     } else {
                        mappedSendState = SendState.FAILED;
                     }
                  } else {
                     mappedSendState = SendState.SENDING;
                  }
               } else {
                  mappedSendState = SendState.INIT;
               }

               sendState = mappedSendState;
            } else {
               sendState = null;
            }

            // Nonzero means true, e.g. 1 gives true and 0 gives false.
            boolean isRead = query.getInt(isReadIdx) != 0;
            if(!query.isNull(extraIdx)) {
               extra = query.getString(extraIdx);
            }

            obj = new SendStateInfo(id, sendState, isRead, extra);
         }
      } finally {
         // Runs on every path, including when a column lookup throws. After release the query
         // should not be reused, so an instance should be called once.
         query.close();
         this.query.release();
      }

      return obj;
   }
}
