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
        this.dao.database.c();
        try {
            // The id from f is boxed and returned only after m() has run. If f throws, m() is
            // skipped but e() always runs.
            long l = this.dao.insertAdapter.f(this.message);
            this.dao.database.m();
            return Long.valueOf(l);
        } finally {
            this.dao.database.e();
        }
    }
}
