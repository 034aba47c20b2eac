package pub.fury.im.db.dao;

import java.util.concurrent.Callable;

import pub.fury.im.db.table.TUser;

public class InsertUserTask implements Callable {
    public final TUser user;

    public final UserDaoImpl dao;

    public InsertUserTask(UserDaoImpl dao, TUser user) {
        this.dao = dao;
        this.user = user;
    }

    @Override
    public Object call() {
        this.dao.__db.beginTransaction();
        try {
            // The id is returned only after setTransactionSuccessful() has run. If the insert
            // throws, setTransactionSuccessful() is skipped while endTransaction() still runs.
            long l = this.dao.__insertionAdapterOfTUser.insertAndReturnId(this.user);
            this.dao.__db.setTransactionSuccessful();
            return Long.valueOf(l);
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
