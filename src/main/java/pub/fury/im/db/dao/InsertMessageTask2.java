package pub.fury.im.db.dao;

import java.util.concurrent.Callable;

import pub.fury.im.db.table.TMessage;

public class InsertMessageTask2 implements Callable {
    public final TMessage message;

    public final MessageDao2 dao;

    public InsertMessageTask2(MessageDao2 dao, TMessage message) {
        this.dao = dao;
        this.message = message;
    }

    @Override
    public Object call() {
        this.dao.database.beginTransaction();
        try {
            // The id is boxed and returned only after setTransactionSuccessful() has run. If the
            // insert throws, setTransactionSuccessful() is skipped but endTransaction() always
            // runs.
            long l = this.dao.insertAdapter.insertAndReturnId(this.message);
            this.dao.database.setTransactionSuccessful();
            return Long.valueOf(l);
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
