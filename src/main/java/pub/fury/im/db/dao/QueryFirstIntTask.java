/*
 * Runs a caller-built Room query and returns the first column of its first row as an Integer, or
 * null when there are no rows or that cell is NULL; the cursor is closed and the query released in
 * finally either way.
 */
package pub.fury.im.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class QueryFirstIntTask implements Callable {
    public final MessageDao2 database;
    public final RoomSQLiteQuery query;

    public QueryFirstIntTask(MessageDao2 messageDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = messageDao2;
        this.query = roomSQLiteQuery;
    }

    @Override
    public Object call() {
        RoomDatabase db = this.database.db;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor query = DBUtil.query(db, roomSQLiteQuery, false, null);
        Integer num;
        try {
            if (query.moveToFirst()) {
                // Checked before getInt so a NULL cell returns null rather than a number.
                if (!query.isNull(0)) {
                    num = Integer.valueOf(query.getInt(0));
                    return num;
                }
            }
            num = null;
            return num;
        } finally {
            query.close();
            roomSQLiteQuery = this.query;
            roomSQLiteQuery.release();
        }
    }
}
