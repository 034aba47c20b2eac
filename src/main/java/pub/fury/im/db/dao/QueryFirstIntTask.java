package pub.fury.im.db.dao;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.util.concurrent.Callable;

/**
 * Reads only the first column of the first row. Returns null when there are no rows or that value
 * is NULL, and ignores any later rows.
 */
public class QueryFirstIntTask implements Callable {
    public final MessageDao2 database;
    public final d0.t.x query;

    public QueryFirstIntTask(MessageDao2 messageDao2, d0.t.x roomSQLiteQuery) {
        this.database = messageDao2;
        this.query = roomSQLiteQuery;
    }

    @Override
    public Object call() {
        d0.t.p db = this.database.db;
        d0.t.x roomSQLiteQuery = this.query;
        Cursor query = AppCompatDelegateImpl.e.r0(db, roomSQLiteQuery, false, null);
        Integer num;
        try {
            if (query.moveToFirst()) {
                if (!query.isNull(0)) {
                    num = Integer.valueOf(query.getInt(0));
                    return num;
                }
            }
            num = null;
            return num;
        } finally {
            // Closing the cursor and calling i() on the query happen even on the early return.
            query.close();
            roomSQLiteQuery = this.query;
            roomSQLiteQuery.i();
        }
    }
}
