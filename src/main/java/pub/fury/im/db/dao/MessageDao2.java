/*
 * Stores, updates and looks up chat message rows in the SQLite table `messages` through Room,
 * converting each TMessage to and from its 25 columns. The constructor builds one insert adapter,
 * one update adapter and six reusable single-purpose statements, all bound to the same
 * RoomDatabase. The suspending insert and update pass the entity to callables that CoroutinesRoom
 * runs inside a transaction. The three lookups bind their keys into a pooled query, decode at most
 * one row, and return null when nothing matches. Enum columns are stored as integer values, the
 * send time as whole seconds, and booleans as 1 or 0.
 */
package pub.fury.im.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import pub.fury.im.db.table.TMessage;
import pub.fury.im.model.type.ChatType;
import pub.fury.im.model.type.MessageType;
import pub.fury.im.model.type.SendState;

/**
 * Concrete MessageDao whose fields are all final and set once in the constructor, so every method
 * shares the same adapters and statements for the life of the object. The conversions in the two
 * bind methods and the three lookups must match column for column, or a stored message will not
 * read back as it was written.
 */
public final class MessageDao2 extends MessageDao {
    /**
     * Database that every adapter, statement and query here is bound to. The suspending methods
     * pass it to CoroutinesRoom.execute, which runs the work on the database's own executors
     * instead of the caller's thread.
     */
    public final RoomDatabase database;

    /** Same as database, under the name the query callables read. */
    public final RoomDatabase db;

    /**
     * Writes one TMessage with the INSERT OR IGNORE text from its createQuery. Room compiles that
     * statement once and rebinds it for each entity, so bind must fill all 25 placeholders on
     * every call.
     */
    public final EntityInsertionAdapter<TMessage> insertAdapter;

    /**
     * Rewrites every column of the row whose id equals the entity's primary id. The id is also
     * written back, so the row keeps its key.
     */
    public final EntityDeletionOrUpdateAdapter<TMessage> updateAdapter;

    /**
     * Sets send_state for the rows of one chat at one seq. It changes only rows whose message_id
     * is zero or negative.
     */
    public final SharedSQLiteStatement sendStateByChatSeqStatement;

    /**
     * Sets send_state for the rows whose id equals the bound value, whatever their chat or
     * message_id.
     */
    public final SharedSQLiteStatement sendStateByIdStatement;

    /**
     * Marks as read every still-unread row in one chat that came from one sender.
     */
    public final SharedSQLiteStatement markReadByChatStatement;

    /**
     * Same as markReadByChatStatement, but also limited to rows whose id is at or below a bound
     * ceiling.
     */
    public final SharedSQLiteStatement markReadUpToIdStatement;

    /**
     * Removes every row of one chat from the table.
     */
    public final SharedSQLiteStatement deleteByChatStatement;

    /**
     * Sets the is_delete flag on one row and leaves the row in place.
     */
    public final SharedSQLiteStatement markDeletedStatement;

    /**
     * Builds every adapter and statement against __db. Each SharedSQLiteStatement only supplies
     * its SQL text here. Room compiles a statement the first time it is acquired and reuses it
     * while no other caller holds it.
     */
    public MessageDao2(RoomDatabase __db) {
        this.database = __db;
        this.db = __db;
        // The anonymous adapter overrides only createQuery and bind. Room calls bind once per
        // entity on the same compiled statement, so values from the previous entity are always
        // overwritten, never carried over.
        this.insertAdapter = new EntityInsertionAdapter<TMessage>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes the bind indices used in bind(): positions 1 to 24 follow
                // it in order, and 25 is id. `nullif(?, 0)` turns a primary id of 0 into NULL, so
                // an entity not yet stored is written without an id of its own; any nonzero id is
                // written as given. OR IGNORE drops a row that breaks a constraint without raising
                // an error, so inserting a duplicate leaves the stored row as it was.
                return "INSERT OR IGNORE INTO `messages` (`message_id`,`chat_id`,`seq`,`content`,`type`,`chat_type`,`send_time`,`sender_id`,`receiver_id`,`is_revoke`,`is_delete`,`is_read`,`send_state`,`extra`,`flag1`,`flag2`,`flag3`,`flag4`,`flag5`,`value1`,`value2`,`value3`,`value4`,`value5`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            // Fills the 25 placeholders from the entity in the order of the column list.
            // Object-typed fields are checked for null and bound with bindNull, so a null field
            // becomes NULL in the table rather than 0 or an empty value. The remaining fields are
            // bound directly.
            @Override
            public void bind(SupportSQLiteStatement statement, TMessage entity) {
                // message_id, chat_id and seq take positions 1 to 3 as longs with no null check. A
                // change to the column list must shift these indices as well.
                statement.bindLong(1, entity.getMessageId());
                statement.bindLong(2, entity.getChatId());
                statement.bindLong(3, entity.getSeq());
                // Content is kept as a raw BLOB exactly as the array holds it; a null array is
                // written as NULL.
                if (entity.getRawContent() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindBlob(4, entity.getRawContent());
                }
                // The message type is stored as its integer value field. On reading, the number
                // goes through MessageType.Companion.fromValue, so the two must agree for a type
                // to come back unchanged.
                Integer _tmp;
                final MessageType _tmpType = entity.getType();
                if (_tmpType != null) {
                    _tmp = _tmpType.value;
                } else {
                    _tmp = null;
                }
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp);
                }
                Integer _tmp_1;
                // The chat type is written as its value field, but the lookups decode it with a
                // fixed switch: 1 is WithUser, 2 is Group and any other number is Unknown. A
                // ChatType whose value is neither 1 nor 2 therefore reads back as Unknown.
                final ChatType _tmpType_1 = entity.getChatType();
                if (_tmpType_1 != null) {
                    _tmp_1 = _tmpType_1.value;
                } else {
                    _tmp_1 = null;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp_1);
                }
                final Long _tmp_2;
                // The send time is stored in whole seconds, by integer division of the millisecond
                // time by 1000. Example: 12,345 ms is written as 12 and read back as 12,000 ms, so
                // the sub-second part is lost.
                final Date _tmpSendTime = entity.getSendTime();
                if (_tmpSendTime != null) {
                    _tmp_2 = _tmpSendTime.getTime() / 1000;
                } else {
                    _tmp_2 = null;
                }
                if (_tmp_2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_2);
                }
                statement.bindLong(8, entity.getSenderId());
                statement.bindLong(9, entity.getReceiverId());
                // Booleans are stored as 1 for true and 0 for false. The lookups treat any nonzero
                // number as true.
                final int _tmp_3;
                _tmp_3 = entity.isRevoke() ? 1 : 0;
                statement.bindLong(10, _tmp_3);
                final int _tmp_4;
                _tmp_4 = entity.isDelete() ? 1 : 0;
                statement.bindLong(11, _tmp_4);
                final int _tmp_5;
                _tmp_5 = entity.isRead() ? 1 : 0;
                statement.bindLong(12, _tmp_5);
                Integer _tmp_6;
                // The send state is written as its value field. The lookups map 0, 1 and 2 to
                // INIT, SENDING and FAILED, and any other number to FINISHED. A state whose value
                // falls outside 0 to 2 therefore always reads back as FINISHED.
                final SendState _tmpState = entity.getState();
                if (_tmpState != null) {
                    _tmp_6 = _tmpState.value;
                } else {
                    _tmp_6 = null;
                }
                if (_tmp_6 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_6);
                }
                // extra and value1 to value5 are text columns; a null string becomes NULL, and any
                // other string is stored as given.
                if (entity.getExtraInfo() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getExtraInfo());
                }
                // flag1 to flag5 take positions 15 to 19 without a null check, and the lookups
                // read them back with getInt.
                statement.bindLong(15, entity.getFlag1());
                statement.bindLong(16, entity.getFlag2());
                statement.bindLong(17, entity.getFlag3());
                statement.bindLong(18, entity.getFlag4());
                statement.bindLong(19, entity.getFlag5());
                if (entity.getValue1() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getValue1());
                }
                if (entity.getValue2() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getValue2());
                }
                if (entity.getValue3() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getValue3());
                }
                if (entity.getValue4() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getValue4());
                }
                if (entity.getValue5() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getValue5());
                }
                // The primary id stays in the last position, which the SQL wraps in nullif. The 25
                // bindings above must keep the column order of createQuery.
                statement.bindLong(25, entity.getPrimaryId());
            }
        };
        // unused; has no effect
        new AtomicBoolean(false);
        // Uses the same column order as the insert adapter for positions 1 to 25. It adds position
        // 26 as the key in the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TMessage>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR IGNORE skips a row whose new values would break a constraint, so the
                // update does not fail the transaction. When no row has the given id, nothing
                // changes.
                return "UPDATE OR IGNORE `messages` SET `message_id` = ?,`chat_id` = ?,`seq` = ?,`content` = ?,`type` = ?,`chat_type` = ?,`send_time` = ?,`sender_id` = ?,`receiver_id` = ?,`is_revoke` = ?,`is_delete` = ?,`is_read` = ?,`send_state` = ?,`extra` = ?,`flag1` = ?,`flag2` = ?,`flag3` = ?,`flag4` = ?,`flag5` = ?,`value1` = ?,`value2` = ?,`value3` = ?,`value4` = ?,`value5` = ?,`id` = ? WHERE `id` = ?";
            }

            // Uses the same conversions as the insert bind, so a message written by either adapter
            // reads back the same way. There is no nullif here: an entity whose primary id is
            // still 0 is matched against id 0 literally.
            @Override
            public void bind(SupportSQLiteStatement statement, TMessage entity) {
                statement.bindLong(1, entity.getMessageId());
                statement.bindLong(2, entity.getChatId());
                statement.bindLong(3, entity.getSeq());
                if (entity.getRawContent() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindBlob(4, entity.getRawContent());
                }
                Integer _tmp;
                final MessageType _tmpType = entity.getType();
                if (_tmpType != null) {
                    _tmp = _tmpType.value;
                } else {
                    _tmp = null;
                }
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp);
                }
                Integer _tmp_1;
                final ChatType _tmpType_1 = entity.getChatType();
                if (_tmpType_1 != null) {
                    _tmp_1 = _tmpType_1.value;
                } else {
                    _tmp_1 = null;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp_1);
                }
                final Long _tmp_2;
                final Date _tmpSendTime = entity.getSendTime();
                if (_tmpSendTime != null) {
                    // Integer division truncates toward zero, so a negative time such as -1,500 ms
                    // is stored as -1 and read back as -1,000 ms.
                    _tmp_2 = _tmpSendTime.getTime() / 1000;
                } else {
                    _tmp_2 = null;
                }
                if (_tmp_2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_2);
                }
                statement.bindLong(8, entity.getSenderId());
                statement.bindLong(9, entity.getReceiverId());
                final int _tmp_3;
                _tmp_3 = entity.isRevoke() ? 1 : 0;
                statement.bindLong(10, _tmp_3);
                final int _tmp_4;
                _tmp_4 = entity.isDelete() ? 1 : 0;
                statement.bindLong(11, _tmp_4);
                final int _tmp_5;
                _tmp_5 = entity.isRead() ? 1 : 0;
                statement.bindLong(12, _tmp_5);
                Integer _tmp_6;
                final SendState _tmpState = entity.getState();
                if (_tmpState != null) {
                    _tmp_6 = _tmpState.value;
                } else {
                    _tmp_6 = null;
                }
                if (_tmp_6 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_6);
                }
                if (entity.getExtraInfo() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getExtraInfo());
                }
                statement.bindLong(15, entity.getFlag1());
                statement.bindLong(16, entity.getFlag2());
                statement.bindLong(17, entity.getFlag3());
                statement.bindLong(18, entity.getFlag4());
                statement.bindLong(19, entity.getFlag5());
                if (entity.getValue1() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getValue1());
                }
                if (entity.getValue2() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getValue2());
                }
                if (entity.getValue3() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getValue3());
                }
                if (entity.getValue4() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getValue4());
                }
                if (entity.getValue5() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getValue5());
                }
                // Position 25 writes id back unchanged, and position 26 selects the row. Both come
                // from getPrimaryId, so the update can never move a row to a different key.
                statement.bindLong(25, entity.getPrimaryId());
                statement.bindLong(26, entity.getPrimaryId());
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // Takes send_state, chat_id and seq in that order. The message_id <= 0 guard leaves other
        // rows alone: a row with message_id 5 keeps its state even when its chat and seq match.
        this.sendStateByChatSeqStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE messages SET send_state = ? WHERE chat_id = ? AND seq = ? AND message_id <= 0";
            }
        };
        // Takes the new state first and the id second, the reverse of the order a reader might
        // expect from the method names.
        this.sendStateByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE messages SET send_state = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        // Takes chat_id then sender_id. The is_read == 0 test skips rows that are already read, so
        // the count of changed rows reports only newly read messages.
        this.markReadByChatStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE messages SET is_read = 1 WHERE chat_id = ? AND sender_id = ? AND is_read == 0";
            }
        };
        // The id ceiling is inclusive. Example: with a bound of 40, unread rows with id 40 and
        // below are marked, and row 41 is not.
        this.markReadUpToIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE messages SET is_read = 1 WHERE chat_id = ? AND sender_id = ? AND is_read == 0 AND id <= ?";
            }
        };
        // This is a hard delete. It removes every row of the chat whatever its is_delete value,
        // and it does not touch rows of other chats.
        this.deleteByChatStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE chat_id = ?";
            }
        };
        // Soft delete: the row stays in the table. The three lookups below do not filter on
        // is_delete, so they still return such a row, with isDelete true.
        this.markDeletedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE messages SET is_delete = 1 WHERE id = ?";
            }
        };
    }

    /**
     * Casts the untyped entity to TMessage, so any other object fails with ClassCastException
     * before the database is touched. Passing true makes CoroutinesRoom run the callable inside a
     * transaction, and the callable's result is returned through the continuation.
     */
    @Override
    public Object insert(Object entity, Continuation continuation) {
        TMessage msg = (TMessage) entity;
        return CoroutinesRoom.execute(database, true, new InsertMessageCallable(this, msg), continuation);
    }

    /**
     * Follows the same path as insert but runs the update callable instead. Its result reaches the
     * caller through the continuation in the same way.
     */
    @Override
    public Object update(Object entity, Continuation continuation) {
        TMessage msg = (TMessage) entity;
        return CoroutinesRoom.execute(database, true, new UpdateMessageCallable(this, msg), continuation);
    }

    /**
     * Loads the row whose id equals the argument and decodes it into a TMessage, or returns null
     * when there is none. The query is bound before execute, so the callable only reads it.
     * Passing false means no transaction is opened for this read.
     */
    @Override
    public Object getMessageById(long id, Continuation<? super TMessage> continuation) {
        // Takes a query object from Room's pool sized for one argument. The finally block below
        // returns it with release, so the same object must not be used again once call has
        // finished.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE id = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<TMessage>() {
            @Override
            public TMessage call() {
                // Passing false asks DBUtil not to copy the result into memory first, so the row
                // is read straight from the live cursor.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name on every call, so the order of
                    // columns in the table does not matter. getColumnIndexOrThrow throws
                    // IllegalArgumentException when a column is missing, and that failure reaches
                    // the suspended caller.
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
                    final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
                    final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
                    final int _cursorIndexOfRawContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
                    final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
                    final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
                    final int _cursorIndexOfIsRevoke = CursorUtil.getColumnIndexOrThrow(_cursor, "is_revoke");
                    final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
                    final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
                    final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
                    final int _cursorIndexOfFlag1 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag1");
                    final int _cursorIndexOfFlag2 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag2");
                    final int _cursorIndexOfFlag3 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag3");
                    final int _cursorIndexOfFlag4 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag4");
                    final int _cursorIndexOfFlag5 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag5");
                    final int _cursorIndexOfValue1 = CursorUtil.getColumnIndexOrThrow(_cursor, "value1");
                    final int _cursorIndexOfValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "value2");
                    final int _cursorIndexOfValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "value3");
                    final int _cursorIndexOfValue4 = CursorUtil.getColumnIndexOrThrow(_cursor, "value4");
                    final int _cursorIndexOfValue5 = CursorUtil.getColumnIndexOrThrow(_cursor, "value5");
                    final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final TMessage _result;
                    // Only the first row is decoded. An empty cursor produces null, not an
                    // exception.
                    if (_cursor.moveToFirst()) {
                        final long _tmpMessageId;
                        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                        final long _tmpChatId;
                        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
                        final long _tmpSeq;
                        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
                        final byte[] _tmpRawContent;
                        // Nullable columns are tested with isNull before they are read, because
                        // getInt and getLong return 0 for a NULL cell. Without the test, a NULL
                        // type, chat type, time or state would decode as if it had been stored as
                        // 0.
                        if (_cursor.isNull(_cursorIndexOfRawContent)) {
                            _tmpRawContent = null;
                        } else {
                            _tmpRawContent = _cursor.getBlob(_cursorIndexOfRawContent);
                        }
                        final MessageType _tmpType;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfType);
                        }
                        if (_tmp != null) {
                            _tmpType = MessageType.Companion.fromValue(_tmp);
                        } else {
                            _tmpType = null;
                        }
                        final ChatType _tmpChatType;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfChatType)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfChatType);
                        }
                        if (_tmp_1 != null) {
                            // A stored 0, or any number other than 1 or 2, decodes to Unknown. A
                            // NULL cell decodes to a null ChatType.
                            switch (_tmp_1) {
                                case 1:
                                    _tmpChatType = ChatType.WithUser;
                                    break;
                                case 2:
                                    _tmpChatType = ChatType.Group;
                                    break;
                                default:
                                    _tmpChatType = ChatType.Unknown;
                                    break;
                            }
                        } else {
                            _tmpChatType = null;
                        }
                        final Date _tmpSendTime;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSendTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfSendTime);
                        }
                        if (_tmp_2 != null) {
                            // Multiplying the stored seconds by 1000 rebuilds a millisecond Date
                            // that always falls on a whole second.
                            _tmpSendTime = new Date(_tmp_2 * 1000);
                        } else {
                            _tmpSendTime = null;
                        }
                        final long _tmpSenderId;
                        _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
                        final long _tmpReceiverId;
                        _tmpReceiverId = _cursor.getLong(_cursorIndexOfReceiverId);
                        final boolean _tmpIsRevoke;
                        final int _tmp_3;
                        // is_revoke, is_delete and is_read are read without an isNull check. A
                        // NULL in these columns reads as 0 and decodes to false.
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRevoke);
                        _tmpIsRevoke = _tmp_3 != 0;
                        final boolean _tmpIsDelete;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDelete);
                        _tmpIsDelete = _tmp_4 != 0;
                        final boolean _tmpIsRead;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
                        _tmpIsRead = _tmp_5 != 0;
                        final SendState _tmpState;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfState);
                        }
                        if (_tmp_6 != null) {
                            // 0, 1 and 2 map to INIT, SENDING and FAILED. Every other number,
                            // including negative ones, falls to FINISHED, and NULL gives a null
                            // state.
                            switch (_tmp_6) {
                                case 0:
                                    _tmpState = SendState.INIT;
                                    break;
                                case 1:
                                    _tmpState = SendState.SENDING;
                                    break;
                                case 2:
                                    _tmpState = SendState.FAILED;
                                    break;
                                default:
                                    _tmpState = SendState.FINISHED;
                                    break;
                            }
                        } else {
                            _tmpState = null;
                        }
                        final String _tmpExtraInfo;
                        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
                            _tmpExtraInfo = null;
                        } else {
                            _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
                        }
                        final int _tmpFlag1;
                        _tmpFlag1 = _cursor.getInt(_cursorIndexOfFlag1);
                        final int _tmpFlag2;
                        _tmpFlag2 = _cursor.getInt(_cursorIndexOfFlag2);
                        final int _tmpFlag3;
                        _tmpFlag3 = _cursor.getInt(_cursorIndexOfFlag3);
                        final int _tmpFlag4;
                        _tmpFlag4 = _cursor.getInt(_cursorIndexOfFlag4);
                        final int _tmpFlag5;
                        _tmpFlag5 = _cursor.getInt(_cursorIndexOfFlag5);
                        final String _tmpValue1;
                        if (_cursor.isNull(_cursorIndexOfValue1)) {
                            _tmpValue1 = null;
                        } else {
                            _tmpValue1 = _cursor.getString(_cursorIndexOfValue1);
                        }
                        final String _tmpValue2;
                        if (_cursor.isNull(_cursorIndexOfValue2)) {
                            _tmpValue2 = null;
                        } else {
                            _tmpValue2 = _cursor.getString(_cursorIndexOfValue2);
                        }
                        final String _tmpValue3;
                        if (_cursor.isNull(_cursorIndexOfValue3)) {
                            _tmpValue3 = null;
                        } else {
                            _tmpValue3 = _cursor.getString(_cursorIndexOfValue3);
                        }
                        final String _tmpValue4;
                        if (_cursor.isNull(_cursorIndexOfValue4)) {
                            _tmpValue4 = null;
                        } else {
                            _tmpValue4 = _cursor.getString(_cursorIndexOfValue4);
                        }
                        final String _tmpValue5;
                        if (_cursor.isNull(_cursorIndexOfValue5)) {
                            _tmpValue5 = null;
                        } else {
                            _tmpValue5 = _cursor.getString(_cursorIndexOfValue5);
                        }
                        final long _tmpPrimaryId;
                        // The primary id is read from the id column and passed as the last
                        // constructor argument. That is the same value getPrimaryId returns to the
                        // binds.
                        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
                        // The constructor arguments follow the same 25-column order as the binds.
                        // Adding or reordering a column means changing this call in all three
                        // lookups.
                        _result = new TMessage(_tmpMessageId, _tmpChatId, _tmpSeq, _tmpRawContent, _tmpType, _tmpChatType, _tmpSendTime, _tmpSenderId, _tmpReceiverId, _tmpIsRevoke, _tmpIsDelete,
                                _tmpIsRead, _tmpState, _tmpExtraInfo, _tmpFlag1, _tmpFlag2, _tmpFlag3, _tmpFlag4, _tmpFlag5, _tmpValue1, _tmpValue2, _tmpValue3, _tmpValue4, _tmpValue5, _tmpPrimaryId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released on every exit, including
                    // when decoding throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Loads a row by chat_id and message_id with limit 1. If several rows share both values, which
     * one comes back is not fixed, because the query has no ORDER BY. A missing match returns
     * null.
     */
    @Override
    public Object getMessageByChatAndMessageId(long chatId, long messageId, Continuation<? super TMessage> continuation) {
        // Two placeholders: chatId is bound at position 1 and messageId at position 2, in the
        // order they appear in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE chat_id = ? AND message_id = ? limit 1", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, messageId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Like the id lookup, this read runs outside a transaction. Room can abort it through the
        // cancellation signal if the coroutine is cancelled.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<TMessage>() {
            @Override
            public TMessage call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
                    final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
                    final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
                    final int _cursorIndexOfRawContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
                    final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
                    final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
                    final int _cursorIndexOfIsRevoke = CursorUtil.getColumnIndexOrThrow(_cursor, "is_revoke");
                    final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
                    final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
                    final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
                    final int _cursorIndexOfFlag1 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag1");
                    final int _cursorIndexOfFlag2 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag2");
                    final int _cursorIndexOfFlag3 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag3");
                    final int _cursorIndexOfFlag4 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag4");
                    final int _cursorIndexOfFlag5 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag5");
                    final int _cursorIndexOfValue1 = CursorUtil.getColumnIndexOrThrow(_cursor, "value1");
                    final int _cursorIndexOfValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "value2");
                    final int _cursorIndexOfValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "value3");
                    final int _cursorIndexOfValue4 = CursorUtil.getColumnIndexOrThrow(_cursor, "value4");
                    final int _cursorIndexOfValue5 = CursorUtil.getColumnIndexOrThrow(_cursor, "value5");
                    final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final TMessage _result;
                    // Because of limit 1 the cursor holds at most one row. moveToFirst either
                    // lands on it or reports that nothing matched, and the result is then null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpMessageId;
                        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                        final long _tmpChatId;
                        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
                        final long _tmpSeq;
                        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
                        final byte[] _tmpRawContent;
                        if (_cursor.isNull(_cursorIndexOfRawContent)) {
                            _tmpRawContent = null;
                        } else {
                            _tmpRawContent = _cursor.getBlob(_cursorIndexOfRawContent);
                        }
                        final MessageType _tmpType;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfType);
                        }
                        if (_tmp != null) {
                            _tmpType = MessageType.Companion.fromValue(_tmp);
                        } else {
                            _tmpType = null;
                        }
                        final ChatType _tmpChatType;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfChatType)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfChatType);
                        }
                        if (_tmp_1 != null) {
                            switch (_tmp_1) {
                                case 1:
                                    _tmpChatType = ChatType.WithUser;
                                    break;
                                case 2:
                                    _tmpChatType = ChatType.Group;
                                    break;
                                default:
                                    _tmpChatType = ChatType.Unknown;
                                    break;
                            }
                        } else {
                            _tmpChatType = null;
                        }
                        final Date _tmpSendTime;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSendTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfSendTime);
                        }
                        if (_tmp_2 != null) {
                            // A stored 1 decodes to a Date 1,000 ms after the epoch, and a stored
                            // 0 decodes to the epoch itself, not to null.
                            _tmpSendTime = new Date(_tmp_2 * 1000);
                        } else {
                            _tmpSendTime = null;
                        }
                        final long _tmpSenderId;
                        _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
                        final long _tmpReceiverId;
                        _tmpReceiverId = _cursor.getLong(_cursorIndexOfReceiverId);
                        final boolean _tmpIsRevoke;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRevoke);
                        _tmpIsRevoke = _tmp_3 != 0;
                        final boolean _tmpIsDelete;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDelete);
                        _tmpIsDelete = _tmp_4 != 0;
                        final boolean _tmpIsRead;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
                        _tmpIsRead = _tmp_5 != 0;
                        final SendState _tmpState;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfState);
                        }
                        if (_tmp_6 != null) {
                            switch (_tmp_6) {
                                case 0:
                                    _tmpState = SendState.INIT;
                                    break;
                                case 1:
                                    _tmpState = SendState.SENDING;
                                    break;
                                case 2:
                                    _tmpState = SendState.FAILED;
                                    break;
                                default:
                                    _tmpState = SendState.FINISHED;
                                    break;
                            }
                        } else {
                            _tmpState = null;
                        }
                        final String _tmpExtraInfo;
                        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
                            _tmpExtraInfo = null;
                        } else {
                            _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
                        }
                        final int _tmpFlag1;
                        _tmpFlag1 = _cursor.getInt(_cursorIndexOfFlag1);
                        final int _tmpFlag2;
                        _tmpFlag2 = _cursor.getInt(_cursorIndexOfFlag2);
                        final int _tmpFlag3;
                        _tmpFlag3 = _cursor.getInt(_cursorIndexOfFlag3);
                        final int _tmpFlag4;
                        _tmpFlag4 = _cursor.getInt(_cursorIndexOfFlag4);
                        final int _tmpFlag5;
                        _tmpFlag5 = _cursor.getInt(_cursorIndexOfFlag5);
                        final String _tmpValue1;
                        if (_cursor.isNull(_cursorIndexOfValue1)) {
                            _tmpValue1 = null;
                        } else {
                            _tmpValue1 = _cursor.getString(_cursorIndexOfValue1);
                        }
                        final String _tmpValue2;
                        if (_cursor.isNull(_cursorIndexOfValue2)) {
                            _tmpValue2 = null;
                        } else {
                            _tmpValue2 = _cursor.getString(_cursorIndexOfValue2);
                        }
                        final String _tmpValue3;
                        if (_cursor.isNull(_cursorIndexOfValue3)) {
                            _tmpValue3 = null;
                        } else {
                            _tmpValue3 = _cursor.getString(_cursorIndexOfValue3);
                        }
                        final String _tmpValue4;
                        if (_cursor.isNull(_cursorIndexOfValue4)) {
                            _tmpValue4 = null;
                        } else {
                            _tmpValue4 = _cursor.getString(_cursorIndexOfValue4);
                        }
                        final String _tmpValue5;
                        if (_cursor.isNull(_cursorIndexOfValue5)) {
                            _tmpValue5 = null;
                        } else {
                            _tmpValue5 = _cursor.getString(_cursorIndexOfValue5);
                        }
                        final long _tmpPrimaryId;
                        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
                        // The same TMessage is assembled here as in getMessageById. A change to
                        // the column set has to be made in all three lookups and in both binds.
                        _result = new TMessage(_tmpMessageId, _tmpChatId, _tmpSeq, _tmpRawContent, _tmpType, _tmpChatType, _tmpSendTime, _tmpSenderId, _tmpReceiverId, _tmpIsRevoke, _tmpIsDelete,
                                _tmpIsRead, _tmpState, _tmpExtraInfo, _tmpFlag1, _tmpFlag2, _tmpFlag3, _tmpFlag4, _tmpFlag5, _tmpValue1, _tmpValue2, _tmpValue3, _tmpValue4, _tmpValue5, _tmpPrimaryId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Cleanup matches the id lookup: the cursor is closed and the pooled query
                    // released even when decoding fails.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Loads the row at one chat and seq with limit 1 and no ORDER BY. sendStateByChatSeqStatement
     * matches on the same pair, but it also requires message_id <= 0, which this lookup does not.
     * A row that the statement skips can still be found here.
     */
    @Override
    public Object getMessageByChatAndSeq(long chatId, long seq, Continuation<? super TMessage> continuation) {
        // chatId is bound to position 1 and seq to position 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE chat_id = ? AND seq = ? limit 1", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, seq);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<TMessage>() {
            @Override
            public TMessage call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
                    final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
                    final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
                    final int _cursorIndexOfRawContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
                    final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
                    final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
                    final int _cursorIndexOfIsRevoke = CursorUtil.getColumnIndexOrThrow(_cursor, "is_revoke");
                    final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
                    final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
                    final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
                    final int _cursorIndexOfFlag1 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag1");
                    final int _cursorIndexOfFlag2 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag2");
                    final int _cursorIndexOfFlag3 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag3");
                    final int _cursorIndexOfFlag4 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag4");
                    final int _cursorIndexOfFlag5 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag5");
                    final int _cursorIndexOfValue1 = CursorUtil.getColumnIndexOrThrow(_cursor, "value1");
                    final int _cursorIndexOfValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "value2");
                    final int _cursorIndexOfValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "value3");
                    final int _cursorIndexOfValue4 = CursorUtil.getColumnIndexOrThrow(_cursor, "value4");
                    final int _cursorIndexOfValue5 = CursorUtil.getColumnIndexOrThrow(_cursor, "value5");
                    final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final TMessage _result;
                    // When no row has this chat and seq, the continuation receives null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpMessageId;
                        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                        final long _tmpChatId;
                        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
                        final long _tmpSeq;
                        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
                        final byte[] _tmpRawContent;
                        if (_cursor.isNull(_cursorIndexOfRawContent)) {
                            _tmpRawContent = null;
                        } else {
                            _tmpRawContent = _cursor.getBlob(_cursorIndexOfRawContent);
                        }
                        final MessageType _tmpType;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfType);
                        }
                        if (_tmp != null) {
                            _tmpType = MessageType.Companion.fromValue(_tmp);
                        } else {
                            _tmpType = null;
                        }
                        final ChatType _tmpChatType;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfChatType)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfChatType);
                        }
                        if (_tmp_1 != null) {
                            switch (_tmp_1) {
                                case 1:
                                    _tmpChatType = ChatType.WithUser;
                                    break;
                                case 2:
                                    _tmpChatType = ChatType.Group;
                                    break;
                                default:
                                    _tmpChatType = ChatType.Unknown;
                                    break;
                            }
                        } else {
                            _tmpChatType = null;
                        }
                        final Date _tmpSendTime;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSendTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfSendTime);
                        }
                        if (_tmp_2 != null) {
                            _tmpSendTime = new Date(_tmp_2 * 1000);
                        } else {
                            _tmpSendTime = null;
                        }
                        final long _tmpSenderId;
                        _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
                        final long _tmpReceiverId;
                        _tmpReceiverId = _cursor.getLong(_cursorIndexOfReceiverId);
                        final boolean _tmpIsRevoke;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRevoke);
                        _tmpIsRevoke = _tmp_3 != 0;
                        final boolean _tmpIsDelete;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDelete);
                        _tmpIsDelete = _tmp_4 != 0;
                        final boolean _tmpIsRead;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
                        _tmpIsRead = _tmp_5 != 0;
                        final SendState _tmpState;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfState);
                        }
                        if (_tmp_6 != null) {
                            // Example: a row saved with a state whose value is 2 decodes to
                            // FAILED. A row saved with value 3 decodes to FINISHED.
                            switch (_tmp_6) {
                                case 0:
                                    _tmpState = SendState.INIT;
                                    break;
                                case 1:
                                    _tmpState = SendState.SENDING;
                                    break;
                                case 2:
                                    _tmpState = SendState.FAILED;
                                    break;
                                default:
                                    _tmpState = SendState.FINISHED;
                                    break;
                            }
                        } else {
                            _tmpState = null;
                        }
                        final String _tmpExtraInfo;
                        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
                            _tmpExtraInfo = null;
                        } else {
                            _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
                        }
                        final int _tmpFlag1;
                        _tmpFlag1 = _cursor.getInt(_cursorIndexOfFlag1);
                        final int _tmpFlag2;
                        _tmpFlag2 = _cursor.getInt(_cursorIndexOfFlag2);
                        final int _tmpFlag3;
                        _tmpFlag3 = _cursor.getInt(_cursorIndexOfFlag3);
                        final int _tmpFlag4;
                        _tmpFlag4 = _cursor.getInt(_cursorIndexOfFlag4);
                        final int _tmpFlag5;
                        _tmpFlag5 = _cursor.getInt(_cursorIndexOfFlag5);
                        final String _tmpValue1;
                        if (_cursor.isNull(_cursorIndexOfValue1)) {
                            _tmpValue1 = null;
                        } else {
                            _tmpValue1 = _cursor.getString(_cursorIndexOfValue1);
                        }
                        final String _tmpValue2;
                        if (_cursor.isNull(_cursorIndexOfValue2)) {
                            _tmpValue2 = null;
                        } else {
                            _tmpValue2 = _cursor.getString(_cursorIndexOfValue2);
                        }
                        final String _tmpValue3;
                        if (_cursor.isNull(_cursorIndexOfValue3)) {
                            _tmpValue3 = null;
                        } else {
                            _tmpValue3 = _cursor.getString(_cursorIndexOfValue3);
                        }
                        final String _tmpValue4;
                        if (_cursor.isNull(_cursorIndexOfValue4)) {
                            _tmpValue4 = null;
                        } else {
                            _tmpValue4 = _cursor.getString(_cursorIndexOfValue4);
                        }
                        final String _tmpValue5;
                        if (_cursor.isNull(_cursorIndexOfValue5)) {
                            _tmpValue5 = null;
                        } else {
                            _tmpValue5 = _cursor.getString(_cursorIndexOfValue5);
                        }
                        final long _tmpPrimaryId;
                        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
                        // A fresh TMessage is built on every call, so two lookups of the same row
                        // give separate objects.
                        _result = new TMessage(_tmpMessageId, _tmpChatId, _tmpSeq, _tmpRawContent, _tmpType, _tmpChatType, _tmpSendTime, _tmpSenderId, _tmpReceiverId, _tmpIsRevoke, _tmpIsDelete,
                                _tmpIsRead, _tmpState, _tmpExtraInfo, _tmpFlag1, _tmpFlag2, _tmpFlag3, _tmpFlag4, _tmpFlag5, _tmpValue1, _tmpValue2, _tmpValue3, _tmpValue4, _tmpValue5, _tmpPrimaryId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor closes before the query is released, which matches the order used
                    // in the other two lookups.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns an empty list, because the enum and Date columns in this class are converted inline
     * (enums through their value field and switches, Date through seconds) rather than through a
     * separate converter class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
