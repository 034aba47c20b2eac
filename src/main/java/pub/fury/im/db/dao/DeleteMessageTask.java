package pub.fury.im.db.dao;

import java.util.concurrent.Callable;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

/**
 * Binds the message id as the only parameter and returns Unit.INSTANCE, not the number of rows
 * affected.
 */
public class DeleteMessageTask implements Callable {
    public final ChatDaoImpl dao;
    public final long messageId;

    public DeleteMessageTask(ChatDaoImpl chatDaoImpl, long messageId) {
        this.dao = chatDaoImpl;
        this.messageId = messageId;
    }

    @Override
    public Object call() {
        SupportSQLiteStatement acquire = this.dao.deleteChatStatement.acquire();
        acquire.bindLong(1, this.messageId);
        // setTransactionSuccessful() runs only if the statement does not throw, and
        // endTransaction() always runs in finally.
        this.dao.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            SharedSQLiteStatement deleteChatStatement = this.dao.deleteChatStatement;
            deleteChatStatement.release(acquire);
        }
    }
}
