package pub.fury.im.db.dao;

import java.util.concurrent.Callable;

import pub.fury.im.model.type.SendState;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public class UpdateMessageRangeTask2 implements Callable {
    public final long endId;

    public final SendState filter;

    public final long startId;

    public final MessageDao2 dao;

    public UpdateMessageRangeTask2(MessageDao2 dao, SendState filter, long startId, long endId) {
        this.dao = dao;
        this.filter = filter;
        this.startId = startId;
        this.endId = endId;
    }

    @Override
    public Object call() {
        // Parameters are bound before beginTransaction(), outside the try. A null filter, or a
        // filter whose value is null, binds SQL NULL to parameter 1.
        SupportSQLiteStatement stmt = this.dao.sendStateByChatSeqStatement.acquire();
        Integer value;
        if (this.filter != null) {
            value = this.filter.value;
        } else {
            value = null;
        }
        if (value == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.intValue());
        }
        // Parameter order must match the placeholders in sendStateByChatSeqStatement: state first,
        // then startId, then endId.
        stmt.bindLong(2, this.startId);
        stmt.bindLong(3, this.endId);
        this.dao.database.beginTransaction();
        Integer count;
        try {
            count = Integer.valueOf(stmt.executeUpdateDelete());
            this.dao.database.setTransactionSuccessful();
        } finally {
            this.dao.database.endTransaction();
            // hand the shared statement back so it can be reused
            SharedSQLiteStatement shared = this.dao.sendStateByChatSeqStatement;
            shared.release(stmt);
        }
        // This is the number of rows executeUpdateDelete affected, so 0 when nothing matched.
        return count;
    }
}
