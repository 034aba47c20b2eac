/*
 * Runs one user through the DAO's update adapter inside a transaction and returns the row count
 * from that handle call, committing only if the call returns normally.
 */
package pub.fury.im.db.dao;

import java.util.concurrent.Callable;

import pub.fury.im.db.table.TUser;

public class InsertUserCallable implements Callable<Integer> {
    public final UserDaoImpl dao;
    public final TUser user;
    
    public InsertUserCallable(UserDaoImpl dao, TUser user) {
        this.dao = dao;
        this.user = user;
    }
    
    @Override
    public Integer call() {
        this.dao.database.beginTransaction();
        try {
            int count = 0 + this.dao.updateAdapter.handle(this.user);
            this.dao.database.setTransactionSuccessful();
            return Integer.valueOf(count);
        }
        finally {
            this.dao.database.endTransaction();
        }
    }
}
