/*
 * Inserts one row through the DAO's shared insert statement inside its own transaction and returns
 * the new row id, boxed as a Long. Parameters are bound in the order chat id, sender id, read
 * flag, LockType value, content, and each nullable argument binds SQL NULL when it is absent.
 */
package pub.fury.im.db.dao;

import java.util.concurrent.Callable;

import pub.fury.im.model.type.LockType;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public class InsertMessageTask implements Callable {
    public final ChatDaoImpl dao;
    public final long chatId;
    public final long senderId;
    public final Boolean readFlag;
    public final LockType extraState;
    public final String content;

    public InsertMessageTask(ChatDaoImpl chatDaoImpl, long chatId, long senderId, Boolean readFlag, LockType extraState, String content) {
        this.dao = chatDaoImpl;
        this.chatId = chatId;
        this.senderId = senderId;
        this.readFlag = readFlag;
        this.extraState = extraState;
        this.content = content;
    }

    @Override
    public Object call() {
        SupportSQLiteStatement acquire = this.dao.insertLockStatement.acquire();
        acquire.bindLong(1, (long) this.chatId);
        acquire.bindLong(2, (long) this.senderId);
        Boolean bool = this.readFlag;
        Integer num = null;
        // true binds 1 and false binds 0; a null Boolean leaves valueOf null, so parameter 3 gets
        // NULL.
        Integer valueOf = bool != null ? bool.booleanValue() ? 1 : 0 : null;
        if (valueOf != null) {
            acquire.bindLong(3, (long) valueOf.intValue());
        } else {
            acquire.bindNull(3);
        }
        // A present LockType supplies its value field; a null LockType leaves num null, so
        // parameter 4 gets NULL.
        LockType lockType = this.extraState;
        if (lockType != null) {
            num = lockType.value;
        }
        if (num != null) {
            acquire.bindLong(4, (long) num.intValue());
        } else {
            acquire.bindNull(4);
        }
        String content = this.content;
        if (content == null) {
            acquire.bindNull(5);
        } else {
            acquire.bindString(5, content);
        }
        this.dao.database.beginTransaction();
        Long insertAndReturnId;
        try {
            // If executeInsert throws, setTransactionSuccessful is skipped, endTransaction in
            // finally discards the transaction, and the exception reaches the caller with no id
            // returned.
            insertAndReturnId = acquire.executeInsert();
            this.dao.database.setTransactionSuccessful();
        } finally {
            this.dao.database.endTransaction();
            SharedSQLiteStatement insertLockStatement = this.dao.insertLockStatement;
            insertLockStatement.release(acquire);
        }
        return insertAndReturnId;
    }
}
