/*
 * Runs a prepared Room chat query and turns each result row into a TChat, along with its optional
 * embedded TLockInfo. The caller supplies the ChatDaoImpl, whose database field the query runs
 * against, and a RoomSQLiteQuery with its arguments already bound. call() looks up every column
 * index once and walks the cursor row by row. It converts the integer type codes into ChatType and
 * LockType and collects the entities in cursor order. The cursor is closed and the query released
 * in a finally block, so the query belongs to this instance only until call() ends.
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

public class ChatListFetcher implements Callable<List<TChat>> {
    /**
     * DAO that supplies, through its database field, the RoomDatabase the query runs on; nothing
     * else of it is used here.
     */
    public final ChatDaoImpl database;

    /**
     * Query with its arguments already bound by the caller; call() releases it when done, so the
     * caller must not release or reuse it afterwards.
     */
    public final RoomSQLiteQuery query;

    public ChatListFetcher(ChatDaoImpl chatDaoImpl, RoomSQLiteQuery roomQuery) {
        this.database = chatDaoImpl;
        this.query = roomQuery;
    }

    /**
     * Blocking read on the calling thread. It returns a new list, which is empty rather than null
     * when nothing matches. It throws IllegalArgumentException, via getColumnIndexOrThrow, if the
     * result lacks any of the 23 columns looked up below.
     */
    @Override
    public List<TChat> call() {
        // These are declared outside the loop but assigned on every branch for every row, so no
        // row inherits a value from the row before it.
        Long typeValue;
        ChatType chatType;
        TLockInfo tLockInfo;
        LockType lockType;
        // With maybeCopy false, the cursor is read directly instead of being copied into memory
        // first; the null cancellation signal means the read cannot be cancelled midway.
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
        try {
            // Indices are resolved by name once, before the loop, so the SELECT may list columns
            // in any order as long as every one of them is present.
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
            // The list is sized to the row count up front so it never has to grow while rows are
            // added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long chatId = cursor.getLong(chatIdIndex);
                long userId = cursor.getLong(userIdIndex);
                // Reset to null for each row, so a row whose lock_type is NULL gets a null
                // LockType rather than the previous row's code.
                Long lockTypeValue = null;
                if (cursor.isNull(typeIndex)) {
                    typeValue = null;
                } else {
                    typeValue = Long.valueOf((long) cursor.getInt(typeIndex));
                }
                // A NULL type gives a null ChatType, 1 gives WithUser, 2 gives Group, and any
                // other code, such as 5, gives Unknown.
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
                // Primitive TChat fields take the column values as read; only the String, enum and
                // lock columns get explicit NULL checks.
                long lastMsgId = cursor.getLong(lastMsgIdIndex);
                long firstMsgId = cursor.getLong(firstMsgIdIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                int unreadCount = cursor.getInt(unreadCountIndex);
                // Any nonzero integer counts as true, so a stored 2 reads as pinned just like 1.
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
                    // Codes map 1 to Gift, 2 to VIP and 3 to HIBack, and anything else, such as 7,
                    // to Unknown; a NULL lock_type still yields a TLockInfo, with a null LockType.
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
                // The argument order must match the TChat constructor: the lock info sits between
                // isHide and extra even though its columns come last in the lookup.
                arrayList.add(new TChat(chatId, userId, chatType, lastMsgId, firstMsgId, updateTime, unreadCount, isPin, isHide, tLockInfo, extra, flag1, flag2, flag3, flag4, flag5, value1, value2, value3, value4, value5));
            }
            return arrayList;
        } finally {
            // Runs on success and on any exception, so the cursor is always closed and the query
            // handed back through release().
            cursor.close();
            this.query.release();
        }
    }
}
