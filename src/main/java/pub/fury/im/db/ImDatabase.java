package pub.fury.im.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import pub.fury.im.db.dao.ChatDao;
import pub.fury.im.db.dao.MessageDao;
import pub.fury.im.db.dao.UserDaoBase;
import pub.fury.im.db.table.TChat;
import pub.fury.im.db.table.TMessage;
import pub.fury.im.db.table.TUser;

/**
 * The local IM database: users, messages and chats. Room.databaseBuilder(context,
 * ImDatabase.class, name).build() creates ImDatabase_Impl, which holds the schema.
 */
@Database(entities = {TUser.class, TMessage.class, TChat.class}, version = 1, exportSchema = false)
public abstract class ImDatabase extends RoomDatabase {
    public abstract UserDaoBase userDao();

    public abstract MessageDao messageDao();

    public abstract ChatDao chatDao();
}
