package pub.fury.im.db.dao;

import java.util.concurrent.Callable;

import pub.fury.im.db.table.TMessage;

public class InsertMessageCountTask implements Callable {
    public final TMessage message;

    public final MessageDao2 dao;

    public InsertMessageCountTask(MessageDao2 dao, TMessage message) {
        this.dao = dao;
        this.message = message;
    }

    @Override
    public Object call() {
        this.dao.database.beginTransaction();
        try {
            // The count from updateAdapter.handle is returned only if handle completes; a throw
            // skips setTransactionSuccessful() but still reaches endTransaction().
            int i = this.dao.updateAdapter.handle(this.message) + 0;
            this.dao.database.setTransactionSuccessful();
            return Integer.valueOf(i);
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
