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
        this.dao.database.c();
        try {
            // The count from updateAdapter.f is returned only if f completes; a throw skips m()
            // but still reaches e().
            int i = this.dao.updateAdapter.f(this.message) + 0;
            this.dao.database.m();
            return Integer.valueOf(i);
        } finally {
            this.dao.database.e();
        }
    }
}
