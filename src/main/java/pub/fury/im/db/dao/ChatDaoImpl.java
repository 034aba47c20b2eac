/*
 * Runs ChatDao's reads and writes against the chats table through Room. The constructor builds two
 * entity adapters and six single-purpose SQL statements that are kept for the life of the DAO.
 * Every write method hands a small task object, holding this DAO and the call's arguments, to
 * CoroutinesRoom.execute. Reads acquire a pooled query, bind its arguments and hand it to a query
 * task. bindChat holds the one column order that both entity adapters share.
 */
package pub.fury.im.db.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;
import pub.fury.im.db.table.TChat;
import pub.fury.im.db.table.TLockInfo;
import pub.fury.im.model.type.LockType;

/**
 * Room DAO for the chats table. Each write runs one statement inside a transaction on the given
 * database; save and updateChat run their two steps in one transaction.
 */
public final class ChatDaoImpl extends ChatDao {
    public final RoomDatabase database;
    // Some of the query tasks read the database under this name.
    public final RoomDatabase __db;
    /**
     * Used by insert; because the insert ignores conflicts, a chat already stored yields -1
     * instead of an error.
     */
    public final EntityInsertionAdapter<TChat> chatInsertAdapter;
    public final EntityDeletionOrUpdateAdapter<TChat> chatUpdateAdapter;
    public final SharedSQLiteStatement insertLockStatement;
    public final SharedSQLiteStatement updateLockStatement;
    public final SharedSQLiteStatement deleteChatStatement;
    public final SharedSQLiteStatement updateMessageStatement;
    public final SharedSQLiteStatement updatePinStatement;
    public final SharedSQLiteStatement updateUnreadStatement;

    public ChatDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.__db = roomDatabase;
        this.chatInsertAdapter = new EntityInsertionAdapter<TChat>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, TChat chat) {
                // Fills positions 1 to 23; the insert's column list and the update's SET list name
                // the columns in the same order.
                bindChat(statement, chat);
            }

            @Override
            public String createQuery() {
                // OR IGNORE: a chat already stored is left as it is and -1 is returned; save then
                // updates it.
                return "INSERT OR IGNORE INTO `chats` (`chat_id`,`user_id`,`type`,`last_msg_id`,`first_msg_id`,`update_time`,`unread_count`,`is_pin`,`is_hide`,`extra`,`flag1`,`flag2`,`flag3`,`flag4`,`flag5`,`value1`,`value2`,`value3`,`value4`,`value5`,`is_lock`,`lock_type`,`lock_msg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.chatUpdateAdapter = new EntityDeletionOrUpdateAdapter<TChat>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, TChat chat) {
                bindChat(statement, chat);
                // Position 24 is the WHERE key after the 23 SET values, so chat_id is bound twice;
                // for chat 42, 42 goes to position 1 as the new value and to position 24 to find
                // the row.
                statement.bindLong(24, chat.getChatId());
            }

            @Override
            public String createQuery() {
                // OR IGNORE makes SQLite skip a row whose change would break a constraint instead
                // of failing the whole statement.
                return "UPDATE OR IGNORE `chats` SET `chat_id` = ?,`user_id` = ?,`type` = ?,`last_msg_id` = ?,`first_msg_id` = ?,`update_time` = ?,`unread_count` = ?,`is_pin` = ?,`is_hide` = ?,`extra` = ?,`flag1` = ?,`flag2` = ?,`flag3` = ?,`flag4` = ?,`flag5` = ?,`value1` = ?,`value2` = ?,`value3` = ?,`value4` = ?,`value5` = ?,`is_lock` = ?,`lock_type` = ?,`lock_msg` = ? WHERE `chat_id` = ?";
            }
        };
        // Backs insertLock; the row id it yields, or -1 for a stored chat, is what
        // ChatDao.updateChat checks before calling updateLock.
        this.insertLockStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Binds chat_id, user_id, is_lock, lock_type, lock_msg; the other NOT NULL columns
                // start at 0 and type stays NULL until the chat itself is saved.
                return "INSERT OR IGNORE INTO chats (chat_id, user_id, is_lock, lock_type, lock_msg, last_msg_id, first_msg_id, update_time, unread_count, is_pin, is_hide, flag1, flag2, flag3, flag4, flag5) VALUES (?, ?, ?, ?, ?, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)";
            }
        };
        this.updateLockStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The placeholders follow updateLock's argument order: is_lock, lock_type,
                // lock_msg, then chat_id.
                return "UPDATE chats SET is_lock = ?, lock_type = ?, lock_msg = ? WHERE chat_id = ?";
            }
        };
        this.deleteChatStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Deleting a chat that is not stored matches no row and changes nothing.
                return "DELETE FROM chats WHERE chat_id = ?";
            }
        };
        this.updateMessageStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Binds last_msg_id, update_time and chat_id in updateLastMessage's argument
                // order; update_time is in seconds.
                return "UPDATE chats SET last_msg_id = ?, update_time = ? WHERE chat_id = ?";
            }
        };
        this.updatePinStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE chats SET is_pin = ? WHERE chat_id = ?";
            }
        };
        this.updateUnreadStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // A chat that is not stored matches no row, so updateUnreadCount then reports 0
                // rows changed.
                return "UPDATE chats SET unread_count = ? WHERE chat_id = ?";
            }
        };
    }

    /**
     * Binds the 23 columns in the order of the insert's column list. Booleans are stored as 1 or
     * 0, enums as their value; a null lock info stores NULL in its three columns.
     */
    static void bindChat(SupportSQLiteStatement statement, TChat chat) {
        statement.bindLong(1, chat.getChatId());
        statement.bindLong(2, chat.getUserId());
        // type is null for a row created only to hold a lock, and is stored as NULL.
        if (chat.getType() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, chat.getType().value);
        }
        statement.bindLong(4, chat.getLastMsgId());
        statement.bindLong(5, chat.getFirstMsgId());
        statement.bindLong(6, chat.getUpdateTime());
        statement.bindLong(7, chat.getUnreadCount());
        statement.bindLong(8, chat.isPin() ? 1 : 0);
        statement.bindLong(9, chat.isHide() ? 1 : 0);
        bindText(statement, 10, chat.getExtra());
        statement.bindLong(11, chat.getFlag1());
        statement.bindLong(12, chat.getFlag2());
        statement.bindLong(13, chat.getFlag3());
        statement.bindLong(14, chat.getFlag4());
        statement.bindLong(15, chat.getFlag5());
        bindText(statement, 16, chat.getValue1());
        bindText(statement, 17, chat.getValue2());
        bindText(statement, 18, chat.getValue3());
        bindText(statement, 19, chat.getValue4());
        bindText(statement, 20, chat.getValue5());
        TLockInfo lockInfo = chat.getLockInfo();
        if (lockInfo == null) {
            statement.bindNull(21);
            statement.bindNull(22);
            statement.bindNull(23);
        } else {
            // A lock info with isLock set but no lockType still stores is_lock and lock_msg; only
            // column 22 becomes NULL.
            statement.bindLong(21, lockInfo.isLock() ? 1 : 0);
            LockType lockType = lockInfo.getLockType();
            if (lockType == null) {
                statement.bindNull(22);
            } else {
                statement.bindLong(22, lockType.value);
            }
            bindText(statement, 23, lockInfo.getLockMsg());
        }
    }

    /**
     * Sends a null string to bindNull, so each nullable text column stores NULL.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public Object insert(Object entity, Continuation continuation) {
        // The entity is cast to TChat here, so an entity of any other type throws
        // ClassCastException before any SQL runs.
        return CoroutinesRoom.execute(this.database, true, new ChatInsertCallable(this, (TChat) entity), continuation);
    }

    @Override
    public Object update(Object entity, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new ChatUpdateCallable(this, (TChat) entity), continuation);
    }

    @Override
    public Object save(TChat chat, Continuation continuation) {
        // Whatever ChatLambda does runs in one transaction; an exception in any step rolls back
        // all of it.
        return RoomDatabaseKt.withTransaction(this.database, new ChatLambda(this, chat), continuation);
    }

    @Override
    public Object updateChat(long chatId, long userId, Boolean isLock, LockType lockType, String lockMsg, Continuation continuation) {
        // Overrides ChatDao's open updateChat so that insertLock and a following updateLock commit
        // together or not at all.
        return RoomDatabaseKt.withTransaction(this.database, new ChatFilterLambda(this, chatId, userId, isLock, lockType, lockMsg), continuation);
    }

    @Override
    public Object insertLock(long chatId, long userId, Boolean isLock, LockType lockType, String lockMsg, Continuation continuation) {
        // true runs the task inside a transaction; the returned row id is -1 when the chat is
        // already stored.
        return CoroutinesRoom.execute(this.database, true, new InsertMessageTask(this, chatId, userId, isLock, lockType, lockMsg), continuation);
    }

    @Override
    public Object updateLock(Boolean isLock, LockType lockType, String lockMsg, long chatId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new ChatLockUpdate(this, isLock, lockType, lockMsg, chatId), continuation);
    }

    @Override
    public Object deleteChat(long chatId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteMessageTask(this, chatId), continuation);
    }

    @Override
    public Object updateLastMessage(long lastMsgId, long updateTime, long chatId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateMessageRangeTask(this, lastMsgId, updateTime, chatId), continuation);
    }

    @Override
    public Object updatePin(boolean isPin, long chatId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateMessageRevokeTask(this, isPin, chatId), continuation);
    }

    @Override
    public Object updateUnreadCount(int unreadCount, long chatId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateMessageStateTask(this, unreadCount, chatId), continuation);
    }

    @Override
    public Object getChat(long chatId, Continuation continuation) {
        // The query is acquired with one argument slot, filled by the chat id just below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chats WHERE chat_id = ?", 1);
        query.bindLong(1, chatId);
        // false runs the read without a transaction; the CancellationSignal lets a cancelled
        // coroutine stop the query.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new QueryChatCallable(this, query), continuation);
    }

    @Override
    public Object getChats(int offset, int limit, Continuation continuation) {
        // LIMIT comes before OFFSET in the SQL, so limit binds first. For example, offset 20 and
        // limit 10 bind 10 and then 20 and return the 21st to 30th chats. Pinned chats sort ahead
        // of unpinned ones, and newer update_time comes first within each group.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chats ORDER BY is_pin DESC, update_time DESC LIMIT ? OFFSET ?", 2);
        query.bindLong(1, limit);
        query.bindLong(2, offset);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new QueryChatListCallable(this, query), continuation);
    }

    @Override
    public Object getUnreadCount(Continuation continuation) {
        // SUM over no matching rows gives NULL, which is why getUnreadCount can return null. For
        // example, two visible chats with 3 and 4 unread give 7, and hidden chats add nothing.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT SUM(unread_count) FROM chats WHERE is_hide = 0", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new FirstIntQuery(this, query), continuation);
    }
}
