/*
 * Runs a prepared Room query and decodes at most one row into a TMessage. If the result has no
 * rows, it returns null. Column indexes are found by name first. The first row's fields are then
 * read with the same null checks and enum mappings the list loaders use, and stored seconds become
 * a Date. The cursor is closed and the query released in finally on every path.
 */
package pub.fury.im.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Date;
import java.util.concurrent.Callable;

import pub.fury.im.db.table.TMessage;
import pub.fury.im.model.type.ChatType;
import pub.fury.im.model.type.MessageType;
import pub.fury.im.model.type.SendState;

public class MessageQuery implements Callable {
   public final MessageDao2 db;
   public final RoomSQLiteQuery query;

   public MessageQuery(MessageDao2 db, RoomSQLiteQuery query) {
      this.db = db;
      this.query = query;
   }

   @Override
   public Object call() {
      // The cursor is opened without copying and without a cancellation signal, and is closed only
      // in finally.
      Cursor query = DBUtil.query(this.db.database, this.query, false, null);

      Object tMessage;
      try {
         // Every lookup throws if its column name is missing, so the SQL must return all
         // twenty-five of these columns.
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
         // Starts as null so an empty result falls through and null is returned.
         tMessage = null;
         // Only the first row is decoded; any further rows are ignored.
         if(query.moveToFirst()) {
            long messageId = query.getLong(messageIdIndex);
            long chatId = query.getLong(chatIdIndex);
            long seq = query.getLong(seqIndex);
            byte[] content;
            // A NULL content column stays a null array rather than becoming an empty one.
            if(query.isNull(contentIndex)) {
               content = null;
            } else {
               content = query.getBlob(contentIndex);
            }

            MessageType type = null;
            // Reused for type, chat_type, send_time and send_state. Each section reassigns it
            // before testing it for null.
            Number number;
            if(query.isNull(typeIndex)) {
               number = null;
            } else {
               number = query.getInt(typeIndex);
            }

            if(number != null) {
               // MessageType's companion converts the stored int code into the enum value.
               type = MessageType.Companion.fromValue(number.intValue());
            }

            ChatType chatType = null;
            if(query.isNull(chatTypeIndex)) {
               number = null;
            } else {
               number = query.getInt(chatTypeIndex);
            }

            if(number != null) {
               int chatTypeValue = number.intValue();
               ChatType mappedChatType;
               // Value 1 is WithUser and 2 is Group. Any other value, for example 0, is Unknown,
               // and NULL leaves chatType null.
               if(chatTypeValue != 1) {
                  if(chatTypeValue != 2) {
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
            if(query.isNull(sendTimeIndex)) {
               number = null;
            } else {
               number = query.getLong(sendTimeIndex);
            }

            // send_time is stored in seconds
            if(number != null) {
               long seconds = number.longValue();
               // Converts seconds to the milliseconds Date takes, e.g. 45 becomes 45000.
               sendTime = new Date(seconds * 1000L);
            }

            long senderId = query.getLong(senderIdIndex);
            long receiverId = query.getLong(receiverIdIndex);
            boolean isRevoke = false;
            // A nonzero integer reads as true, e.g. 3 gives true, and 0 gives false.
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
            if(query.isNull(sendStateIndex)) {
               number = null;
            } else {
               number = query.getInt(sendStateIndex);
            }

            if(number != null) {
               // Widening to long keeps the value, so the comparisons below behave as on the int.
               long sendStateValue = (long)number.intValue();
               SendState mappedSendState;
               // Value 0 is INIT, 1 is SENDING and 2 is FAILED. Every other value, for example 4,
               // falls through to FINISHED, and NULL leaves sendState null.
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

            // Flag columns are read without a null check, while each value column keeps NULL as
            // null.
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
            // Arguments match the order of the column lookups, with the row id last.
            tMessage = new TMessage(messageId, chatId, seq, content, type, chatType, sendTime, senderId, receiverId, isRevoke, isDelete, isRead, sendState, extra, flag1, flag2, flag3, flag4, flag5, value1, value2, value3, value4, value5, id);
         }
      } finally {
         // Both close() and release() run even when decoding throws. After release the query
         // should not be reused, so an instance should be called once.
         query.close();
         this.query.release();
      }

      return tMessage;
   }
}
