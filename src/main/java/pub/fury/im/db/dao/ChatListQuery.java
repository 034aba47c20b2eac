/*
 * Runs a prepared chat query on the dao's database and turns each result row into a TChat,
 * returning them as a list. call() first looks up all 23 column indices by name. It then walks the
 * cursor once, converting the integer type code to a ChatType and the three lock columns to an
 * optional TLockInfo. The statement belongs to this task and is released, together with the
 * cursor, when call() ends.
 */
package pub.fury.im.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import pub.fury.im.db.table.TChat;
import pub.fury.im.db.table.TLockInfo;
import pub.fury.im.model.type.ChatType;
import pub.fury.im.model.type.LockType;

/**
 * The value returned by call() is a raw Object that holds an ArrayList of TChat.
 */
public class ChatListQuery implements Callable {
    /**
     * Owned by this task: call() releases it at the end, so it must not be used again afterwards.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Only its __db database is used, as the target of the query.
     */
    public final ChatDaoImpl dao;

    public ChatListQuery(ChatDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        // The false and null arguments ask for the cursor without copying it and without a
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Each index is looked up once, before the loop. A column missing from the result
            // makes getColumnIndexOrThrow throw, and the finally block still runs. Only the column
            // names matter, not their order in the SELECT.
            int cursorChatId = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            int cursorUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int cursorType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int cursorLastMsgId = CursorUtil.getColumnIndexOrThrow(cursor, "last_msg_id");
            int cursorFirstMsgId = CursorUtil.getColumnIndexOrThrow(cursor, "first_msg_id");
            int cursorUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int cursorUnreadCount = CursorUtil.getColumnIndexOrThrow(cursor, "unread_count");
            int cursorIsPin = CursorUtil.getColumnIndexOrThrow(cursor, "is_pin");
            int cursorIsHide = CursorUtil.getColumnIndexOrThrow(cursor, "is_hide");
            int cursorExtra = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            int cursorFlag1 = CursorUtil.getColumnIndexOrThrow(cursor, "flag1");
            int cursorFlag2 = CursorUtil.getColumnIndexOrThrow(cursor, "flag2");
            int cursorFlag3 = CursorUtil.getColumnIndexOrThrow(cursor, "flag3");
            int cursorFlag4 = CursorUtil.getColumnIndexOrThrow(cursor, "flag4");
            int cursorFlag5 = CursorUtil.getColumnIndexOrThrow(cursor, "flag5");
            int cursorValue1 = CursorUtil.getColumnIndexOrThrow(cursor, "value1");
            int cursorValue2 = CursorUtil.getColumnIndexOrThrow(cursor, "value2");
            int cursorValue3 = CursorUtil.getColumnIndexOrThrow(cursor, "value3");
            int cursorValue4 = CursorUtil.getColumnIndexOrThrow(cursor, "value4");
            int cursorValue5 = CursorUtil.getColumnIndexOrThrow(cursor, "value5");
            int cursorIsLock = CursorUtil.getColumnIndexOrThrow(cursor, "is_lock");
            int cursorLockType = CursorUtil.getColumnIndexOrThrow(cursor, "lock_type");
            int cursorLockMsg = CursorUtil.getColumnIndexOrThrow(cursor, "lock_msg");
            // Sized to the row count up front; an empty result gives an empty list, never null.
            ArrayList arrayList1 = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                TLockInfo tLockInfo;
                long _tmp_chat_id = cursor.getLong(cursorChatId);
                long _tmp_user_id = cursor.getLong(cursorUserId);
                Integer _tmp_type;
                // Read as a nullable Integer so that a NULL type stays distinct from a stored 0.
                if (cursor.isNull(cursorType)) {
                    _tmp_type = null;
                } else {
                    _tmp_type = Integer.valueOf(cursor.getInt(cursorType));
                }
                ChatType chatType;
                if (_tmp_type != null) {
                    // Code 1 maps to WithUser and 2 to Group. Any other number, such as 0 or 7,
                    // becomes Unknown, and NULL leaves chatType null.
                    switch (_tmp_type.intValue()) {
                        case 1:
                            chatType = ChatType.WithUser;
                            break;
                        case 2:
                            chatType = ChatType.Group;
                            break;
                        default:
                            chatType = ChatType.Unknown;
                            break;
                    }
                } else {
                    chatType = null;
                }
                // These numeric columns are read without isNull checks, so a NULL here is left to
                // the cursor's own conversion.
                long _tmp_last_msg_id = cursor.getLong(cursorLastMsgId);
                long _tmp_first_msg_id = cursor.getLong(cursorFirstMsgId);
                long _tmp_update_time = cursor.getLong(cursorUpdateTime);
                int _tmp_unread_count = cursor.getInt(cursorUnreadCount);
                // Booleans are stored as integers: 0 is false and any other value, such as 1 or 2,
                // is true.
                boolean _tmp_is_pin = cursor.getInt(cursorIsPin) != 0;
                boolean _tmp_is_hide = cursor.getInt(cursorIsHide) != 0;
                String _tmp_extra = cursor.isNull(cursorExtra) ? null : cursor.getString(cursorExtra);
                int _tmp_flag1 = cursor.getInt(cursorFlag1);
                int _tmp_flag2 = cursor.getInt(cursorFlag2);
                int _tmp_flag3 = cursor.getInt(cursorFlag3);
                int _tmp_flag4 = cursor.getInt(cursorFlag4);
                int _tmp_flag5 = cursor.getInt(cursorFlag5);
                String _tmp_value1 = cursor.isNull(cursorValue1) ? null : cursor.getString(cursorValue1);
                String _tmp_value2 = cursor.isNull(cursorValue2) ? null : cursor.getString(cursorValue2);
                String _tmp_value3 = cursor.isNull(cursorValue3) ? null : cursor.getString(cursorValue3);
                String _tmp_value4 = cursor.isNull(cursorValue4) ? null : cursor.getString(cursorValue4);
                String _tmp_value5 = cursor.isNull(cursorValue5) ? null : cursor.getString(cursorValue5);
                // The embedded lock info is only built when at least one of its columns is set
                if (cursor.isNull(cursorIsLock) && cursor.isNull(cursorLockType) && cursor.isNull(cursorLockMsg)) {
                    // When all three lock columns are NULL, TChat receives a null lock rather than
                    // an empty TLockInfo.
                    tLockInfo = null;
                } else {
                    // Unlike lock_type and lock_msg, is_lock gets no isNull check, so a row with
                    // only lock_msg set still reads is_lock through getInt.
                    boolean _tmp_is_lock = cursor.getInt(cursorIsLock) != 0;
                    Integer _tmp_lock_type;
                    if (cursor.isNull(cursorLockType)) {
                        _tmp_lock_type = null;
                    } else {
                        _tmp_lock_type = Integer.valueOf(cursor.getInt(cursorLockType));
                    }
                    LockType lockType;
                    if (_tmp_lock_type != null) {
                        // Code 1 maps to Gift, 2 to VIP and 3 to HIBack, and any other code to
                        // Unknown. A NULL lock_type next to a set lock_msg still builds a
                        // TLockInfo, with a null type.
                        switch (_tmp_lock_type.intValue()) {
                            case 1:
                                lockType = LockType.Gift;
                                break;
                            case 2:
                                lockType = LockType.VIP;
                                break;
                            case 3:
                                lockType = LockType.HIBack;
                                break;
                            default:
                                lockType = LockType.Unknown;
                                break;
                        }
                    } else {
                        lockType = null;
                    }
                    String _tmp_lock_msg = cursor.isNull(cursorLockMsg) ? null : cursor.getString(cursorLockMsg);
                    tLockInfo = new TLockInfo(_tmp_is_lock, lockType, _tmp_lock_msg);
                }
                // The argument order differs from the column order: the lock info comes right
                // after is_hide and before extra. A new column must match TChat's constructor
                // order, not the order of the index list.
                arrayList1.add(new TChat(_tmp_chat_id, _tmp_user_id, chatType, _tmp_last_msg_id, _tmp_first_msg_id, _tmp_update_time, _tmp_unread_count, _tmp_is_pin, _tmp_is_hide, tLockInfo, _tmp_extra, _tmp_flag1, _tmp_flag2, _tmp_flag3, _tmp_flag4, _tmp_flag5, _tmp_value1, _tmp_value2, _tmp_value3, _tmp_value4, _tmp_value5));
            }
            // Every row is fully copied into a TChat, so closing the cursor in finally leaves the
            // returned list intact.
            return arrayList1;
        } finally {
            // The cursor is closed and statement.release() is called whether mapping succeeds or
            // throws.
            cursor.close();
            this.statement.release();
        }
    }
}
