/*
 * Runs a prepared Room query and builds one TMessage per result row, collecting them in cursor
 * order. Column positions are looked up by name once, before any row is read. Each row is then
 * decoded field by field: nullable columns are tested with isNull, integer codes become enums, and
 * a seconds timestamp becomes a Date. The cursor is closed and the query released in finally,
 * whether reading succeeds or throws. A query with no rows yields an empty list, not null.
 */
package pub.fury.im.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import pub.fury.im.db.table.TMessage;
import pub.fury.im.model.type.ChatType;
import pub.fury.im.model.type.MessageType;
import pub.fury.im.model.type.SendState;

public class MessageHistoryLoader implements Callable {
   public final MessageDao2 db;
   public final RoomSQLiteQuery query;

   public MessageHistoryLoader(MessageDao2 db, RoomSQLiteQuery query) {
      this.db = db;
      this.query = query;
   }

   @Override
   public Object call() {
      // Opens the cursor with copying off and no cancellation signal; it stays open until the
      // finally block below.
      Cursor query = DBUtil.query(this.db.database, this.query, false, null);

      Object list;
      try {
         // Each lookup throws if its column is missing from the result. The query must therefore
         // select all twenty-five columns under exactly these names.
         int messageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "message_id");
         int chatIdIndex = CursorUtil.getColumnIndexOrThrow(query, "chat_id");
         int seqIndex = CursorUtil.getColumnIndexOrThrow(query, "seq");
         int contentIndex = CursorUtil.getColumnIndexOrThrow(query, "content");
         int typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
         int chatTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "chat_type");
         int sendTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "send_time");
         int senderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "sender_id");
         int receiverIdIndex = CursorUtil.getColumnIndexOrThrow(query, "receiver_id");
         int isRevokeIndex = CursorUtil.getColumnIndexOrThrow(query, "is_revoke");
         int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_delete");
         int isReadIndex = CursorUtil.getColumnIndexOrThrow(query, "is_read");
         int sendStateIndex = CursorUtil.getColumnIndexOrThrow(query, "send_state");
         int extraIndex = CursorUtil.getColumnIndexOrThrow(query, "extra");
         int flag1Index = CursorUtil.getColumnIndexOrThrow(query, "flag1");
         int flag2Index = CursorUtil.getColumnIndexOrThrow(query, "flag2");
         int flag3Index = CursorUtil.getColumnIndexOrThrow(query, "flag3");
         int flag4Index = CursorUtil.getColumnIndexOrThrow(query, "flag4");
         int flag5Index = CursorUtil.getColumnIndexOrThrow(query, "flag5");
         int value1Index = CursorUtil.getColumnIndexOrThrow(query, "value1");
         int value2Index = CursorUtil.getColumnIndexOrThrow(query, "value2");
         int value3Index = CursorUtil.getColumnIndexOrThrow(query, "value3");
         int value4Index = CursorUtil.getColumnIndexOrThrow(query, "value4");
         int value5Index = CursorUtil.getColumnIndexOrThrow(query, "value5");
         int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
         // Sized from getCount() so the list does not need to grow while rows are added.
         ArrayList messages = new ArrayList(query.getCount());

         while(query.moveToNext()) {
            long messageId = query.getLong(messageIdIndex);
            long chatId = query.getLong(chatIdIndex);
            long seq = query.getLong(seqIndex);
            byte[] content;
            // content is a nullable blob; a NULL column gives a null array, not an empty one.
            if(query.isNull(contentIndex)) {
               content = null;
            } else {
               content = query.getBlob(contentIndex);
            }

            MessageType type = null;
            Number typeNumber;
            // type stays null when the column is NULL, because the mapping below only runs for a
            // present value.
            if(query.isNull(typeIndex)) {
               typeNumber = null;
            } else {
               typeNumber = query.getInt(typeIndex);
            }

            if(typeNumber != null) {
               // The stored int code is handed to MessageType's companion to turn it into an enum
               // value.
               type = MessageType.Companion.fromValue(typeNumber.intValue());
            }

            ChatType chatType = null;
            Number chatTypeNumber;
            if(query.isNull(chatTypeIndex)) {
               chatTypeNumber = null;
            } else {
               chatTypeNumber = query.getInt(chatTypeIndex);
            }

            if(chatTypeNumber != null) {
               int n = chatTypeNumber.intValue();
               ChatType mappedChatType;
               // Code 1 maps to WithUser and 2 to Group. Any other code, for example 0 or 3,
               // becomes Unknown, and a NULL column leaves chatType null.
               if(n != 1) {
                  if(n != 2) {
                     mappedChatType = ChatType.Unknown;
                  } else {
                     mappedChatType = ChatType.Group;
                  }
               } else {
                  mappedChatType = ChatType.WithUser;
               }

               chatType = mappedChatType;
            }

            Date sendTime = null;
            Number sendTimeNumber;
            if(query.isNull(sendTimeIndex)) {
               sendTimeNumber = null;
            } else {
               sendTimeNumber = query.getLong(sendTimeIndex);
            }

            // send_time is stored in seconds
            if(sendTimeNumber != null) {
               long n = sendTimeNumber.longValue();
               // Multiplies by 1000 because Date takes milliseconds, e.g. 90 seconds becomes
               // 90000.
               sendTime = new Date(n * 1000L);
            }

            long senderId = query.getLong(senderIdIndex);
            long receiverId = query.getLong(receiverIdIndex);
            // SQLite has no boolean type, so any nonzero integer counts as true: 2 gives true, 0
            // gives false.
            boolean isRevoke = false;
            if(query.getInt(isRevokeIndex) != 0) {
               isRevoke = true;
            }

            boolean isDelete = false;
            if(query.getInt(isDeleteIndex) != 0) {
               isDelete = true;
            }

            boolean isRead = false;
            if(query.getInt(isReadIndex) != 0) {
               isRead = true;
            }

            SendState sendState = null;
            Number sendStateNumber;
            if(query.isNull(sendStateIndex)) {
               sendStateNumber = null;
            } else {
               sendStateNumber = query.getInt(sendStateIndex);
            }

            if(sendStateNumber != null) {
               // The int is widened to long before comparing; widening keeps the value unchanged.
               long sendStateValue = (long)sendStateNumber.intValue();
               SendState mappedSendState;
               // Code 0 maps to INIT, 1 to SENDING and 2 to FAILED. Every other code, for example
               // 3 or -1, falls through to FINISHED. A NULL column leaves sendState null.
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
            }

            String extra;
            if(query.isNull(extraIndex)) {
               extra = null;
            } else {
               extra = query.getString(extraIndex);
            }

            // The five flag columns are read with getInt and no null check, unlike the value
            // columns below, which keep NULL as null.
            int flag1 = query.getInt(flag1Index);
            int flag2 = query.getInt(flag2Index);
            int flag3 = query.getInt(flag3Index);
            int flag4 = query.getInt(flag4Index);
            int flag5 = query.getInt(flag5Index);
            String value1;
            if(query.isNull(value1Index)) {
               value1 = null;
            } else {
               value1 = query.getString(value1Index);
            }

            String value2;
            if(query.isNull(value2Index)) {
               value2 = null;
            } else {
               value2 = query.getString(value2Index);
            }

            String value3;
            if(query.isNull(value3Index)) {
               value3 = null;
            } else {
               value3 = query.getString(value3Index);
            }

            String value4;
            if(query.isNull(value4Index)) {
               value4 = null;
            } else {
               value4 = query.getString(value4Index);
            }

            String value5;
            if(query.isNull(value5Index)) {
               value5 = null;
            } else {
               value5 = query.getString(value5Index);
            }

            long id = query.getLong(idIndex);
            // Arguments follow the order of the column lookups above, with the row id passed last.
            TMessage message = new TMessage(messageId, chatId, seq, content, type, chatType, sendTime, senderId, receiverId, isRevoke, isDelete, isRead, sendState, extra, flag1, flag2, flag3, flag4, flag5, value1, value2, value3, value4, value5, id);
            messages.add(message);
         }

         list = messages;
      } finally {
         // close() runs before release(), and both run even if a column lookup or a read throws.
         // Because the query is released here, each instance is meant to be called once.
         query.close();
         this.query.release();
      }

      return list;
   }
}
