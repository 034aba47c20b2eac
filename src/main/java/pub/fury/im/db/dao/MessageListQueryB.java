/*
 * Executes a caller-built Room query and maps each resulting row into a TMessage, collecting them
 * into an ArrayList that keeps the cursor's row order. Decoding matches MessageListQueryA line for
 * line, so which rows come back depends only on the RoomSQLiteQuery passed in. Once call() starts
 * it owns both the cursor and the query, and its finally block closes one and releases the other
 * even when a column lookup or mapping step throws.
 */
package pub.fury.im.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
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

public class MessageListQueryB implements Callable {
    /**
     * Only the db field of this DAO is used, as the RoomDatabase the query runs on.
     */
    public final MessageDao2 database;
    /**
     * Released when call() finishes, so the task is meant to run once.
     */
    public final RoomSQLiteQuery query;

    public MessageListQueryB(MessageDao2 messageDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = messageDao2;
        this.query = roomSQLiteQuery;
    }

    @Override
    public Object call() {
        byte[] blob;
        Integer typeValue;
        RoomDatabase db = this.database.db;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // No cancellation signal is passed; closing the returned cursor is left to the finally
        // block.
        Cursor query = DBUtil.query(db, roomSQLiteQuery, false, null);
        try {
            MessageType messageType;
            ChatType chatType;
            SendState sendState;
            // All 25 indexes are found by name up front; a column missing from the select list
            // makes getColumnIndexOrThrow throw before any row is read.
            int messageIdColumn = CursorUtil.getColumnIndexOrThrow(query, "message_id");
            int chatIdColumn = CursorUtil.getColumnIndexOrThrow(query, "chat_id");
            int seqColumn = CursorUtil.getColumnIndexOrThrow(query, "seq");
            int contentColumn = CursorUtil.getColumnIndexOrThrow(query, "content");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(query, "type");
            int chatTypeColumn = CursorUtil.getColumnIndexOrThrow(query, "chat_type");
            int sendTimeColumn = CursorUtil.getColumnIndexOrThrow(query, "send_time");
            int senderIdColumn = CursorUtil.getColumnIndexOrThrow(query, "sender_id");
            int receiverIdColumn = CursorUtil.getColumnIndexOrThrow(query, "receiver_id");
            int isRevokeColumn = CursorUtil.getColumnIndexOrThrow(query, "is_revoke");
            int isDeleteColumn = CursorUtil.getColumnIndexOrThrow(query, "is_delete");
            int isReadColumn = CursorUtil.getColumnIndexOrThrow(query, "is_read");
            int sendStateColumn = CursorUtil.getColumnIndexOrThrow(query, "send_state");
            int extraColumn = CursorUtil.getColumnIndexOrThrow(query, "extra");
            int flag1Column = CursorUtil.getColumnIndexOrThrow(query, "flag1");
            int flag2Column = CursorUtil.getColumnIndexOrThrow(query, "flag2");
            int flag3Column = CursorUtil.getColumnIndexOrThrow(query, "flag3");
            int flag4Column = CursorUtil.getColumnIndexOrThrow(query, "flag4");
            int flag5Column = CursorUtil.getColumnIndexOrThrow(query, "flag5");
            int value1Column = CursorUtil.getColumnIndexOrThrow(query, "value1");
            int value2Column = CursorUtil.getColumnIndexOrThrow(query, "value2");
            int value3Column = CursorUtil.getColumnIndexOrThrow(query, "value3");
            int value4Column = CursorUtil.getColumnIndexOrThrow(query, "value4");
            int value5Column = CursorUtil.getColumnIndexOrThrow(query, "value5");
            int idColumn = CursorUtil.getColumnIndexOrThrow(query, "id");
            // Capacity comes from the cursor's count; zero rows yield an empty list rather than
            // null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long messageId = query.getLong(messageIdColumn);
                long chatId = query.getLong(chatIdColumn);
                long seq = query.getLong(seqColumn);
                // isNull is checked first so absent content stays null instead of being read as an
                // empty or default value.
                if (query.isNull(contentColumn)) {
                    blob = null;
                } else {
                    blob = query.getBlob(contentColumn);
                }
                if (query.isNull(typeColumn)) {
                    typeValue = null;
                } else {
                    typeValue = Integer.valueOf(query.getInt(typeColumn));
                }
                // fromValue decides how the stored number maps to a MessageType; a NULL column
                // skips it and leaves the type null.
                if (typeValue != null) {
                    messageType = MessageType.Companion.fromValue(typeValue.intValue());
                } else {
                    messageType = null;
                }
                long senderId = query.getLong(senderIdColumn);
                long receiverId = query.getLong(receiverIdColumn);
                // The three flags treat any nonzero integer as true, e.g. 2 becomes true.
                boolean revoked = query.getInt(isRevokeColumn) != 0;
                boolean deleted = query.getInt(isDeleteColumn) != 0;
                boolean read = query.getInt(isReadColumn) != 0;
                String extra = query.isNull(extraColumn) ? null : query.getString(extraColumn);
                int flag1 = query.getInt(flag1Column);
                int flag2 = query.getInt(flag2Column);
                int flag3 = query.getInt(flag3Column);
                int flag4 = query.getInt(flag4Column);
                int flag5 = query.getInt(flag5Column);
                String value1 = query.isNull(value1Column) ? null : query.getString(value1Column);
                String value2 = query.isNull(value2Column) ? null : query.getString(value2Column);
                String value3 = query.isNull(value3Column) ? null : query.getString(value3Column);
                String value4 = query.isNull(value4Column) ? null : query.getString(value4Column);
                String value5 = query.isNull(value5Column) ? null : query.getString(value5Column);
                long id = query.getLong(idColumn);
                // Stored 1 becomes WithUser and 2 becomes Group; every other number, 0 or 7 alike,
                // becomes Unknown, and NULL stays null.
                Number chatTypeValue = query.isNull(chatTypeColumn) ? null : Integer.valueOf(query.getInt(chatTypeColumn));
                if (chatTypeValue != null) {
                    int intValue = chatTypeValue.intValue();
                    if (intValue == 1) {
                        chatType = ChatType.WithUser;
                    } else if (intValue != 2) {
                        chatType = ChatType.Unknown;
                    } else {
                        chatType = ChatType.Group;
                    }
                } else {
                    chatType = null;
                }
                // The seconds value is scaled by 1000 for Date, so 5 becomes new Date(5000); a
                // NULL column gives a null date.
                Number sendTimeValue = query.isNull(sendTimeColumn) ? null : Long.valueOf(query.getLong(sendTimeColumn));
                // send_time is stored in seconds
                Date date = sendTimeValue != null ? new Date(sendTimeValue.longValue() * 1000) : null;
                // Stored 0 maps to INIT, 1 to SENDING, 2 to FAILED and any other number to
                // FINISHED; NULL stays null.
                Number sendStateValue = query.isNull(sendStateColumn) ? null : Integer.valueOf(query.getInt(sendStateColumn));
                if (sendStateValue != null) {
                    int intValue2 = sendStateValue.intValue();
                    if (intValue2 == 0) {
                        sendState = SendState.INIT;
                    } else if (intValue2 == 1) {
                        sendState = SendState.SENDING;
                    } else if (intValue2 != 2) {
                        sendState = SendState.FINISHED;
                    } else {
                        sendState = SendState.FAILED;
                    }
                } else {
                    sendState = null;
                }
                // chatType and date are decoded after id but passed sixth and seventh, matching
                // the TMessage constructor rather than the read order.
                arrayList.add(new TMessage(messageId, chatId, seq, blob, messageType, chatType, date, senderId, receiverId, revoked, deleted, read, sendState, extra, flag1, flag2, flag3, flag4, flag5, value1, value2, value3, value4, value5, id));
            }
            return arrayList;
        } finally {
            // Runs whether the loop finishes or throws; release hands the query back to Room's
            // pool, after which it must not be used again.
            query.close();
            roomSQLiteQuery = this.query;
            roomSQLiteQuery.release();
        }
    }
}
