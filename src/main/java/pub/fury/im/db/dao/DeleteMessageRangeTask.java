/*
 * Runs the dao's shared markReadByChatStatement with two bound longs inside a transaction and
 * returns the number of rows it changed, boxed as an Integer.
 */
package pub.fury.im.db.dao;

import java.util.concurrent.Callable;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public class DeleteMessageRangeTask implements Callable {
    public final long fromTime;

    public final long toTime;

    public final MessageDao2 dao;

    public DeleteMessageRangeTask(MessageDao2 dao, long fromTime, long toTime) {
        this.dao = dao;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    @Override
    public Object call() {
        SupportSQLiteStatement stmt = this.dao.markReadByChatStatement.acquire();
        // fromTime fills parameter 1 and toTime fills parameter 2, so this order must match the
        // statement's placeholders.
        stmt.bindLong(1, this.fromTime);
        stmt.bindLong(2, this.toTime);
        this.dao.database.beginTransaction();
        Integer integer;
        try {
            // If this throws, setTransactionSuccessful is skipped, so endTransaction does not
            // commit the change.
            integer = Integer.valueOf(stmt.executeUpdateDelete());
            this.dao.database.setTransactionSuccessful();
        } finally {
            this.dao.database.endTransaction();
            // hand the shared statement back so it can be reused
            SharedSQLiteStatement shared = this.dao.markReadByChatStatement;
            shared.release(stmt);
        }
        return integer;
    }
}
