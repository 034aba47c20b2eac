/*
 * Writes an integer state for one message through the DAO's shared update statement, inside its
 * own transaction, binding state to parameter 1 and messageId to parameter 2.
 */
package pub.fury.im.db.dao;

import java.util.concurrent.Callable;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public class UpdateMessageStateTask implements Callable {
    public final ChatDaoImpl dao;
    public final int state;
    public final long messageId;

    public UpdateMessageStateTask(ChatDaoImpl chatDaoImpl, int state, long messageId) {
        this.dao = chatDaoImpl;
        this.state = state;
        this.messageId = messageId;
    }

    @Override
    public Object call() {
        SupportSQLiteStatement acquire = this.dao.updateUnreadStatement.acquire();
        acquire.bindLong(1, (long) this.state);
        acquire.bindLong(2, this.messageId);
        // setTransactionSuccessful() is reached only after a successful update. endTransaction()
        // runs in finally regardless.
        this.dao.database.beginTransaction();
        try {
            // Unlike the other update tasks in this package, the row count is returned, boxed as
            // an Integer; 0 means no row was changed.
            Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
            this.dao.database.setTransactionSuccessful();
            return valueOf;
        } finally {
            // Without a prior setTransactionSuccessful, endTransaction discards the update, so an
            // exception leaves the row unchanged.
            this.dao.database.endTransaction();
            SharedSQLiteStatement updateUnreadStatement = this.dao.updateUnreadStatement;
            updateUnreadStatement.release(acquire);
        }
    }
}
