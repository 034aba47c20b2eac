package pub.fury.im.db.dao;

import java.util.concurrent.Callable;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

/**
 * Binds 1 for revoked and 0 otherwise, then the message id, and returns Unit.INSTANCE rather than a
 * row count.
 */
public class UpdateMessageRevokeTask implements Callable {
    public final ChatDaoImpl dao;
    public final boolean revoked;
    public final long messageId;

    public UpdateMessageRevokeTask(ChatDaoImpl chatDaoImpl, boolean revoked, long messageId) {
        this.dao = chatDaoImpl;
        this.revoked = revoked;
        this.messageId = messageId;
    }

    @Override
    public Object call() {
        SupportSQLiteStatement acquire = this.dao.updatePinStatement.acquire();
        acquire.bindLong(1, (long) (this.revoked ? 1 : 0));
        acquire.bindLong(2, this.messageId);
        // setTransactionSuccessful() is reached only when the update does not throw, while
        // endTransaction() runs in finally either way.
        this.dao.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            SharedSQLiteStatement updatePinStatement = this.dao.updatePinStatement;
            updatePinStatement.release(acquire);
        }
    }
}
