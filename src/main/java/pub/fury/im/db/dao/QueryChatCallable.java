/*
 * Runs a prepared Room query and turns at most its first row into a TChat, or returns null when
 * the query yields no rows. Each column is looked up by name before reading. The type and
 * lock_type integer codes are mapped to enums, and the three lock columns are folded into a
 * TLockInfo. The cursor is always closed and the query released afterwards, so each instance can
 * be called only once.
 */
package pub.fury.im.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import pub.fury.im.db.table.TChat;
import pub.fury.im.db.table.TLockInfo;
import pub.fury.im.model.type.ChatType;
import pub.fury.im.model.type.LockType;

public class QueryChatCallable implements Callable<TChat> {
  public final RoomSQLiteQuery query;

  public final ChatDaoImpl dao;

  public QueryChatCallable(ChatDaoImpl chatDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
    this.dao = chatDaoImpl;
    this.query = roomSQLiteQuery;
  }

  @Override
  public TChat call() {
    // The false argument tells Room not to copy the cursor, and null means no cancellation signal
    // is passed.
    Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
    try {
      // Each lookup throws if the result set lacks the named column, so the query must select all
      // 23 columns used below.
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
      TChat tChat = null;
      // Only the first row is read and any later rows are ignored; with no rows tChat stays null.
      if (cursor.moveToFirst()) {
        long chatId = cursor.getLong(chatIdIndex);
        long userId = cursor.getLong(userIdIndex);
        Integer typeValue = cursor.isNull(typeIndex) ? null : Integer.valueOf(cursor.getInt(typeIndex));
        ChatType chatType;
        if (typeValue != null) {
          int type = typeValue.intValue();
          // Code 1 maps to WithUser and 2 to Group; any other non-null code, such as 5, becomes
          // Unknown, while a NULL column leaves chatType null.
          chatType = type != 1 ? type != 2 ? ChatType.Unknown : ChatType.Group : ChatType.WithUser;
        } else {
          chatType = null;
        }
        long lastMsgId = cursor.getLong(lastMsgIdIndex);
        long firstMsgId = cursor.getLong(firstMsgIdIndex);
        long updateTime = cursor.getLong(updateTimeIndex);
        int unreadCount = cursor.getInt(unreadCountIndex);
        // Any non-zero stored value reads as true, so 2 gives true just as 1 does.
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
        TLockInfo tLockInfo;
        // TLockInfo is left null only when is_lock, lock_type and lock_msg are all NULL; one
        // non-null column among them is enough to build it.
        if (cursor.isNull(isLockIndex) && cursor.isNull(lockTypeIndex) && cursor.isNull(lockMsgIndex)) {
          tLockInfo = null;
        } else {
          boolean isLock = cursor.getInt(isLockIndex) != 0;
          Integer lockTypeValue = cursor.isNull(lockTypeIndex) ? null : Integer.valueOf(cursor.getInt(lockTypeIndex));
          LockType lockType;
          if (lockTypeValue != null) {
            int lockTypeCode = lockTypeValue.intValue();
            // Code 1 maps to Gift, 2 to VIP and 3 to HIBack; any other code, for example 0,
            // becomes Unknown, and a NULL code keeps lockType null.
            lockType = lockTypeCode != 1
                    ? lockTypeCode != 2 ? lockTypeCode != 3 ? LockType.Unknown : LockType.HIBack
                    : LockType.VIP : LockType.Gift;
          } else {
            lockType = null;
          }
          String lockMsg = cursor.isNull(lockMsgIndex) ? null : cursor.getString(lockMsgIndex);
          tLockInfo = new TLockInfo(isLock, lockType, lockMsg);
        }
        // The constructor takes tLockInfo before extra, so its order differs from the order in
        // which the columns are read.
        tChat = new TChat(chatId, userId, chatType, lastMsgId, firstMsgId, updateTime, unreadCount, isPin, isHide, tLockInfo, extra, flag1, flag2, flag3, flag4, flag5, value1, value2, value3, value4, value5);
      }
      return tChat;
    } finally {
      cursor.close();
      // Releasing the query hands it back to Room, which is why a second call on the same instance
      // must not happen.
      this.query.release();
    }
  }
}
