/*
 * Runs the DAO's shared update statement once, inside its own transaction, with three long
 * arguments bound to parameters 1, 2 and 3 in the order firstId, secondId, thirdId, and returns
 * Unit.INSTANCE rather than the count of rows changed.
 */
package pub.fury.im.db.dao;

import java.util.concurrent.Callable;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public class UpdateMessageRangeTask implements Callable {
    public final ChatDaoImpl dao;
    public final long firstId;
    public final long secondId;
    public final long thirdId;

    public UpdateMessageRangeTask(ChatDaoImpl chatDaoImpl, long firstId, long secondId, long thirdId) {
        this.dao = chatDaoImpl;
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
    }

    @Override
    public Object call() {
        SupportSQLiteStatement acquire = this.dao.updateMessageStatement.acquire();
        acquire.bindLong(1, this.firstId);
        acquire.bindLong(2, this.secondId);
        acquire.bindLong(3, this.thirdId);
        // setTransactionSuccessful() is reached only after the update succeeds. The finally block
        // runs endTransaction() and releases the shared statement.
        this.dao.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            SharedSQLiteStatement updateMessageStatement = this.dao.updateMessageStatement;
            // Releasing in finally hands the statement back to the DAO so later tasks can acquire
            // it, even after a failed update.
            updateMessageStatement.release(acquire);
        }
    }
}
