package pub.fury.im.db.dao;

import java.util.concurrent.Callable;

import pub.fury.im.model.type.SendState;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public class UpdateMessageTypeTask implements Callable {
    public final SendState filter;

    public final long time;

    public final MessageDao2 dao;

    public UpdateMessageTypeTask(MessageDao2 dao, SendState filter, long time) {
        this.dao = dao;
        this.filter = filter;
        this.time = time;
    }

    @Override
    public Object call() {
        // Binding happens before beginTransaction(), outside the try. Both a null filter and a null
        // filter.value bind SQL NULL to parameter 1.
        SupportSQLiteStatement stmt = this.dao.sendStateByIdStatement.acquire();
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
        // time fills the second placeholder of sendStateByIdStatement, after the state value.
        stmt.bindLong(2, this.time);
        this.dao.database.beginTransaction();
        Integer count;
        try {
            count = Integer.valueOf(stmt.executeUpdateDelete());
            this.dao.database.setTransactionSuccessful();
        } finally {
            this.dao.database.endTransaction();
            // hand the shared statement back so it can be reused
            SharedSQLiteStatement shared = this.dao.sendStateByIdStatement;
            shared.release(stmt);
        }
        // The number of affected rows is returned; 0 means no row matched.
        return count;
    }
}
