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
        this.dao.__db.c();
        try {
            // The value from f is returned only after m() has run. If f throws, m() is skipped
            // while e() still runs.
            long l = this.dao.__insertionAdapterOfTUser.f(this.user);
            this.dao.__db.m();
            return Long.valueOf(l);
        } finally {
            this.dao.__db.e();
        }
    }
}
