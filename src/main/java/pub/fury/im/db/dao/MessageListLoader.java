/*
 * Executes a prepared Room query and converts every returned row into a TMessage, appending them
 * to a list in cursor order. Column indexes are resolved by name once up front and then reused for
 * every row. Nullable columns are checked before reading, integer codes are mapped to enums, and
 * stored seconds are turned into a Date. The cursor and the query are both released in finally on
 * every path. An empty result gives an empty list rather than null.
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

public class MessageListLoader implements Callable {
   public final MessageDao2 db;
   public final RoomSQLiteQuery query;

   public MessageListLoader(MessageDao2 db, RoomSQLiteQuery query) {
      this.db = db;
      this.query = query;
   }

   @Override
   public Object call() {
      // The cursor comes from DBUtil with copying disabled and no cancellation signal, and is
      // closed only in finally.
      Cursor query = DBUtil.query(this.db.database, this.query, false, null);

      Object list;
      try {
         // getColumnIndexOrThrow fails if a name is absent, so the SQL must return all twenty-five
         // columns with these exact names.
         int messageIdIdx = CursorUtil.getColumnIndexOrThrow(query, "message_id");
         int chatIdIdx = CursorUtil.getColumnIndexOrThrow(query, "chat_id");
         int seqIdx = CursorUtil.getColumnIndexOrThrow(query, "seq");
         int contentIdx = CursorUtil.getColumnIndexOrThrow(query, "content");
         int typeIdx = CursorUtil.getColumnIndexOrThrow(query, "type");
         int chatTypeIdx = CursorUtil.getColumnIndexOrThrow(query, "chat_type");
         int sendTimeIdx = CursorUtil.getColumnIndexOrThrow(query, "send_time");
         int senderIdIdx = CursorUtil.getColumnIndexOrThrow(query, "sender_id");
         int receiverIdIdx = CursorUtil.getColumnIndexOrThrow(query, "receiver_id");
         int isRevokeIdx = CursorUtil.getColumnIndexOrThrow(query, "is_revoke");
         int isDeleteIdx = CursorUtil.getColumnIndexOrThrow(query, "is_delete");
         int isReadIdx = CursorUtil.getColumnIndexOrThrow(query, "is_read");
         int sendStateIdx = CursorUtil.getColumnIndexOrThrow(query, "send_state");
         int extraIdx = CursorUtil.getColumnIndexOrThrow(query, "extra");
         int flag1Idx = CursorUtil.getColumnIndexOrThrow(query, "flag1");
         int flag2Idx = CursorUtil.getColumnIndexOrThrow(query, "flag2");
         int flag3Idx = CursorUtil.getColumnIndexOrThrow(query, "flag3");
         int flag4Idx = CursorUtil.getColumnIndexOrThrow(query, "flag4");
         int flag5Idx = CursorUtil.getColumnIndexOrThrow(query, "flag5");
         int value1Idx = CursorUtil.getColumnIndexOrThrow(query, "value1");
         int value2Idx = CursorUtil.getColumnIndexOrThrow(query, "value2");
         int value3Idx = CursorUtil.getColumnIndexOrThrow(query, "value3");
         int value4Idx = CursorUtil.getColumnIndexOrThrow(query, "value4");
         int value5Idx = CursorUtil.getColumnIndexOrThrow(query, "value5");
         int idIdx = CursorUtil.getColumnIndexOrThrow(query, "id");
         // Pre-sized to the row count so appending rows never triggers a resize.
         ArrayList messages = new ArrayList(query.getCount());

         while(query.moveToNext()) {
            long messageId = query.getLong(messageIdIdx);
            long chatId = query.getLong(chatIdIdx);
            long seq = query.getLong(seqIdx);
            byte[] content;
            // A NULL content column yields a null byte array, not an empty one.
            if(query.isNull(contentIdx)) {
               content = null;
            } else {
               content = query.getBlob(contentIdx);
            }

            MessageType type = null;
            // This one variable is reused for type, chat_type, send_time and send_state. Each
            // block assigns it before its null test, so no value carries over from the previous
            // column.
            Number number;
            if(query.isNull(typeIdx)) {
               number = null;
            } else {
               number = query.getInt(typeIdx);
            }

            if(number != null) {
               // The int code is passed to MessageType's companion, which produces the enum value.
               type = MessageType.Companion.fromValue(number.intValue());
            }

            ChatType chatType = null;
            if(query.isNull(chatTypeIdx)) {
               number = null;
            } else {
               number = query.getInt(chatTypeIdx);
            }

            if(number != null) {
               int chatTypeValue = number.intValue();
               ChatType mappedChatType;
               // Value 1 becomes WithUser and 2 becomes Group. Anything else, such as 0 or 5,
               // becomes Unknown, while NULL leaves chatType null.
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
            if(query.isNull(sendTimeIdx)) {
               number = null;
            } else {
               number = query.getLong(sendTimeIdx);
            }

            // send_time is stored in seconds
            if(number != null) {
               // Seconds are scaled to the milliseconds Date expects, e.g. 60 becomes 60000.
               sendTime = new Date(number.longValue() * 1000L);
            }

            long senderId = query.getLong(senderIdIdx);
            long receiverId = query.getLong(receiverIdIdx);
            boolean isRevoke = false;
            // Any nonzero integer is taken as true, e.g. 1 or 2, and only 0 is false.
            if(query.getInt(isRevokeIdx) != 0) {
               isRevoke = true;
            }

            boolean isDelete = false;
            if(query.getInt(isDeleteIdx) != 0) {
               isDelete = true;
            }

            boolean isRead = false;
            if(query.getInt(isReadIdx) != 0) {
               isRead = true;
            }

            SendState sendState = null;
            if(query.isNull(sendStateIdx)) {
               number = null;
            } else {
               number = query.getInt(sendStateIdx);
            }

            if(number != null) {
               // Widening the int to long does not change the value used in the comparisons.
               long sendStateValue = (long)number.intValue();
               SendState mappedSendState;
               // Value 0 becomes INIT, 1 becomes SENDING and 2 becomes FAILED. Any other value,
               // for example 7, falls through to FINISHED, and NULL leaves sendState null.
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
            if(query.isNull(extraIdx)) {
               extra = null;
            } else {
               extra = query.getString(extraIdx);
            }

            // Flags are read as plain ints with no null test, while the value columns below map
            // NULL to null.
            int flag1 = query.getInt(flag1Idx);
            int flag2 = query.getInt(flag2Idx);
            int flag3 = query.getInt(flag3Idx);
            int flag4 = query.getInt(flag4Idx);
            int flag5 = query.getInt(flag5Idx);
            String value1;
            if(query.isNull(value1Idx)) {
               value1 = null;
            } else {
               value1 = query.getString(value1Idx);
            }

            String value2;
            if(query.isNull(value2Idx)) {
               value2 = null;
            } else {
               value2 = query.getString(value2Idx);
            }

            String value3;
            if(query.isNull(value3Idx)) {
               value3 = null;
            } else {
               value3 = query.getString(value3Idx);
            }

            String value4;
            if(query.isNull(value4Idx)) {
               value4 = null;
            } else {
               value4 = query.getString(value4Idx);
            }

            String value5;
            if(query.isNull(value5Idx)) {
               value5 = null;
            } else {
               value5 = query.getString(value5Idx);
            }

            long id = query.getLong(idIdx);
            // Constructor arguments are in the same order as the index lookups, ending with the
            // row id.
            TMessage message = new TMessage(messageId, chatId, seq, content, type, chatType, sendTime, senderId, receiverId, isRevoke, isDelete, isRead, sendState, extra, flag1, flag2, flag3, flag4, flag5, value1, value2, value3, value4, value5, id);
            messages.add(message);
         }

         list = messages;
      } finally {
         // The cursor is closed and then the query released, even if decoding throws. The released
         // query should not be used again, so an instance should be called once.
         query.close();
         this.query.release();
      }

      return list;
   }
}
