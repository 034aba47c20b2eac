/*
 * Runs a query and returns the first column of its first row as an Integer, then closes the cursor
 * and releases the statement.
 */
package pub.fury.im.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class FirstIntQuery implements Callable {
    public final RoomSQLiteQuery statement;

    public final ChatDaoImpl dao;

    public FirstIntQuery(ChatDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // No rows, or a NULL in column 0, both give null; any further rows or columns are
            // ignored.
            return (cursor.moveToFirst() && !cursor.isNull(0)) ? Integer.valueOf(cursor.getInt(0)) : null;
        } finally {
            cursor.close();
            this.statement.release();
        }
    }
}
