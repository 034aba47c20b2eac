/*
 * Executes a prepared Room chat query and builds one TChat per row, each with an optional
 * TLockInfo when any lock column holds a value. Construction takes the ChatDaoImpl, whose database
 * field is the target, and a RoomSQLiteQuery whose arguments are already bound. call() resolves
 * the 23 column indices once and then reads each row. It maps the numeric type and lock_type codes
 * onto ChatType and LockType and returns the entities in cursor order. A finally block closes the
 * cursor and releases the query, so the query is owned by this instance only until call()
 * finishes.
 */
package pub.fury.im.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pub.fury.im.db.table.TChat;
import pub.fury.im.db.table.TLockInfo;
import pub.fury.im.model.type.ChatType;
import pub.fury.im.model.type.LockType;

public class ChatListLoader implements Callable<List<TChat>> {
    /**
     * Only its database field is used, as the RoomDatabase the query is run against.
     */
    public final ChatDaoImpl database;

    /**
     * Already bound when passed in; it is released at the end of call(), so the caller must not
     * release or reuse it.
     */
    public final RoomSQLiteQuery query;

    public ChatListLoader(ChatDaoImpl chatDaoImpl, RoomSQLiteQuery roomQuery) {
        this.database = chatDaoImpl;
        this.query = roomQuery;
    }

    /**
     * Reads on the calling thread and always returns a fresh list, empty when no row matches. A
     * missing column makes getColumnIndexOrThrow throw IllegalArgumentException before any row is
     * read.
     */
    @Override
    public List<TChat> call() {
        // Assigned on every branch for every row, so values never carry over from one row to the
        // next.
        Long typeValue;
        ChatType chatType;
        TLockInfo tLockInfo;
        LockType lockType;
        // No in-memory copy of the cursor is made (maybeCopy false), and with no cancellation
        // signal the read runs to completion.
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
        try {
            // Looking indices up by name lets the SELECT order its columns freely, provided all of
            // them are present.
            int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int lastMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_msg_id");
            int firstMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_msg_id");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int unreadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread_count");
            int isPinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_pin");
            int isHideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_hide");
            int extraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            int flag1Index = CursorUtil.getColumnIndexOrThrow(cursor, "flag1");
            int flag2Index = CursorUtil.getColumnIndexOrThrow(cursor, "flag2");
            int flag3Index = CursorUtil.getColumnIndexOrThrow(cursor, "flag3");
            int flag4Index = CursorUtil.getColumnIndexOrThrow(cursor, "flag4");
            int flag5Index = CursorUtil.getColumnIndexOrThrow(cursor, "flag5");
            int value1Index = CursorUtil.getColumnIndexOrThrow(cursor, "value1");
            int value2Index = CursorUtil.getColumnIndexOrThrow(cursor, "value2");
            int value3Index = CursorUtil.getColumnIndexOrThrow(cursor, "value3");
            int value4Index = CursorUtil.getColumnIndexOrThrow(cursor, "value4");
            int value5Index = CursorUtil.getColumnIndexOrThrow(cursor, "value5");
            int isLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_lock");
            int lockTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lock_type");
            int lockMsgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lock_msg");
            // Presized to the row count so adding rows never reallocates.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long chatId = cursor.getLong(chatIdIndex);
                long userId = cursor.getLong(userIdIndex);
                // Cleared for each row so that a NULL lock_type yields a null LockType instead of
                // a stale code.
                Long lockTypeValue = null;
                if (cursor.isNull(typeIndex)) {
                    typeValue = null;
                } else {
                    typeValue = Long.valueOf((long) cursor.getInt(typeIndex));
                }
                // For example, type 1 becomes WithUser, 2 becomes Group and 9 becomes Unknown,
                // while NULL becomes a null ChatType.
                if (typeValue != null) {
                    int intValue = typeValue.intValue();
                    if (intValue != 1) {
                        chatType = intValue != 2 ? ChatType.Unknown : ChatType.Group;
                    } else {
                        chatType = ChatType.WithUser;
                    }
                } else {
                    chatType = null;
                }
                // Numeric columns go straight into primitive fields; explicit NULL handling is
                // limited to the String, enum and lock columns.
                long lastMsgId = cursor.getLong(lastMsgIdIndex);
                long firstMsgId = cursor.getLong(firstMsgIdIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                int unreadCount = cursor.getInt(unreadCountIndex);
                // Any nonzero value reads as true, so 1 and 2 both mean pinned.
                boolean isPin = cursor.getInt(isPinIndex) != 0;
                boolean isHide = cursor.getInt(isHideIndex) != 0;
                String extra = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
                int flag1 = cursor.getInt(flag1Index);
                int flag2 = cursor.getInt(flag2Index);
                int flag3 = cursor.getInt(flag3Index);
                int flag4 = cursor.getInt(flag4Index);
                int flag5 = cursor.getInt(flag5Index);
                String value1 = cursor.isNull(value1Index) ? null : cursor.getString(value1Index);
                String value2 = cursor.isNull(value2Index) ? null : cursor.getString(value2Index);
                String value3 = cursor.isNull(value3Index) ? null : cursor.getString(value3Index);
                String value4 = cursor.isNull(value4Index) ? null : cursor.getString(value4Index);
                String value5 = cursor.isNull(value5Index) ? null : cursor.getString(value5Index);
                // The embedded lock info is null only when all of its columns are null
                if (cursor.isNull(isLockIndex) && cursor.isNull(lockTypeIndex) && cursor.isNull(lockMsgIndex)) {
                    tLockInfo = null;
                } else {
                    boolean isLock = cursor.getInt(isLockIndex) != 0;
                    if (!cursor.isNull(lockTypeIndex)) {
                        lockTypeValue = Long.valueOf((long) cursor.getInt(lockTypeIndex));
                    }
                    // Code 1 is Gift, 2 is VIP and 3 is HIBack, and any other, such as 4, is
                    // Unknown; with lock_type NULL, a TLockInfo is still built with a null
                    // LockType.
                    if (lockTypeValue != null) {
                        int lockIntValue = lockTypeValue.intValue();
                        if (lockIntValue == 1) {
                            lockType = LockType.Gift;
                        } else if (lockIntValue == 2) {
                            lockType = LockType.VIP;
                        } else if (lockIntValue != 3) {
                            lockType = LockType.Unknown;
                        } else {
                            lockType = LockType.HIBack;
                        }
                    } else {
                        lockType = null;
                    }
                    tLockInfo = new TLockInfo(isLock, lockType, cursor.isNull(lockMsgIndex) ? null : cursor.getString(lockMsgIndex));
                }
                // Arguments follow the TChat constructor order, which places the lock info between
                // isHide and extra rather than at the end.
                arrayList.add(new TChat(chatId, userId, chatType, lastMsgId, firstMsgId, updateTime, unreadCount, isPin, isHide, tLockInfo, extra, flag1, flag2, flag3, flag4, flag5, value1, value2, value3, value4, value5));
            }
            return arrayList;
        } finally {
            // Executed whether the loop finishes or throws, so the cursor is closed and the query
            // released exactly once per call.
            cursor.close();
            this.query.release();
        }
    }
}
