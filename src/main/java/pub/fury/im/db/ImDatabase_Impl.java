/*
 * Implements the Room database. createOpenHelper hands Room an open helper whose delegate creates
 * or drops the three tables, stores the identity hash, and runs the builder's callbacks on create
 * and open. The invalidation tracker watches users, messages and chats so that observers refresh
 * after writes. clearAllTables empties those tables in one transaction. Each DAO accessor builds
 * its instance once, with double-checked locking, and returns that same instance afterwards.
 */
package pub.fury.im.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import pub.fury.im.db.dao.ChatDao;
import pub.fury.im.db.dao.ChatDaoImpl;
import pub.fury.im.db.dao.MessageDao;
import pub.fury.im.db.dao.MessageDao2;
import pub.fury.im.db.dao.UserDaoBase;
import pub.fury.im.db.dao.UserDaoImpl;

/**
 * ImDatabase as Room's processor would generate it: the schema of version 1, the tables the
 * invalidation tracker watches, and one DAO of each kind, made on first use.
 */
public final class ImDatabase_Impl extends ImDatabase {
    // Stored in room_master_table; a database file written with another schema fails to open.
    private static final String IDENTITY_HASH = "c7cc1876fc154be2adefed36fcd13985";

    /**
     * volatile makes a DAO written inside the synchronized block visible to threads that read it
     * in the unlocked first check; without it, such a thread could see a partly built object.
     */
    private volatile UserDaoBase userDao;
    private volatile MessageDao messageDao;
    private volatile ChatDao chatDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries the schema version, matching version = 1 on ImDatabase. The hash
        // passed twice is compared with the one stored in room_master_table when the file opens.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // users is keyed by user_id, so there is one row per user.
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`user_id` INTEGER NOT NULL, `avatar_url` TEXT, `nickname` TEXT, `comment` TEXT, `sex` INTEGER, `age` INTEGER NOT NULL, `video_bg_url` TEXT, `is_vip` INTEGER NOT NULL, `is_online` INTEGER NOT NULL, `is_busy` INTEGER NOT NULL, `has_coin` INTEGER NOT NULL, `is_friend` INTEGER NOT NULL, `is_name_auth` INTEGER NOT NULL, `is_human_auth` INTEGER NOT NULL, `is_mobile_auth` INTEGER NOT NULL, `video_price` INTEGER NOT NULL, `voice_price` INTEGER NOT NULL, `extra` TEXT, `update_time` INTEGER NOT NULL, `flag1` INTEGER NOT NULL, `flag2` INTEGER NOT NULL, `flag3` INTEGER NOT NULL, `flag4` INTEGER NOT NULL, `flag5` INTEGER NOT NULL, `value1` TEXT, `value2` TEXT, `value3` TEXT, `value4` TEXT, `value5` TEXT, PRIMARY KEY(`user_id`))");
                // messages is keyed by the autoincrementing id rather than message_id, and no
                // unique index is declared, so the same message_id can appear in several rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`message_id` INTEGER NOT NULL, `chat_id` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `content` BLOB, `type` INTEGER, `chat_type` INTEGER, `send_time` INTEGER, `sender_id` INTEGER NOT NULL, `receiver_id` INTEGER NOT NULL, `is_revoke` INTEGER NOT NULL, `is_delete` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `send_state` INTEGER, `extra` TEXT, `flag1` INTEGER NOT NULL, `flag2` INTEGER NOT NULL, `flag3` INTEGER NOT NULL, `flag4` INTEGER NOT NULL, `flag5` INTEGER NOT NULL, `value1` TEXT, `value2` TEXT, `value3` TEXT, `value4` TEXT, `value5` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // chats is keyed by chat_id; the lock columns is_lock, lock_type and lock_msg are
                // nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`chat_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `type` INTEGER, `last_msg_id` INTEGER NOT NULL, `first_msg_id` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `unread_count` INTEGER NOT NULL, `is_pin` INTEGER NOT NULL, `is_hide` INTEGER NOT NULL, `extra` TEXT, `flag1` INTEGER NOT NULL, `flag2` INTEGER NOT NULL, `flag3` INTEGER NOT NULL, `flag4` INTEGER NOT NULL, `flag5` INTEGER NOT NULL, `value1` TEXT, `value2` TEXT, `value3` TEXT, `value4` TEXT, `value5` TEXT, `is_lock` INTEGER, `lock_type` INTEGER, `lock_msg` TEXT, PRIMARY KEY(`chat_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row id is fixed, so INSERT OR REPLACE keeps a single row however often the
                // tables are created.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                // room_master_table is not dropped here; only the three entity tables are.
                db.execSQL("DROP TABLE IF EXISTS `users`");
                db.execSQL("DROP TABLE IF EXISTS `messages`");
                db.execSQL("DROP TABLE IF EXISTS `chats`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks holds the callbacks added on the builder and may be null when none
                // were added.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback roomCallback : mCallbacks) {
                        roomCallback.onCreate(db);
                    }
                }
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set first because the tracker is initialized on this connection.
                // The callbacks run last, so they see a database whose tracking is already set up.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback roomCallback : mCallbacks) {
                        roomCallback.onOpen(db);
                    }
                }
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The file name and the open helper factory come from the builder's configuration.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. A write to any of the
        // three named tables notifies the observers of that table.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "users", "messages", "chats");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread. All three deletes share one transaction, so a failure leaves
        // every table as it was.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `users`");
            db.execSQL("DELETE FROM `messages`");
            db.execSQL("DELETE FROM `chats`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, the checkpoint moves the write-ahead log into the main
            // file. VACUUM then shrinks the file, but it cannot run inside a transaction, so it is
            // skipped while an outer transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public UserDaoBase userDao() {
        // The unlocked check skips the lock once the DAO exists. The second check, inside the
        // lock, stops two threads that both saw null from each building a DAO.
        if (userDao == null) {
            synchronized (this) {
                if (userDao == null) {
                    userDao = new UserDaoImpl(this);
                }
            }
        }
        return userDao;
    }

    @Override
    public MessageDao messageDao() {
        if (messageDao == null) {
            synchronized (this) {
                if (messageDao == null) {
                    // Callers get a MessageDao2 through the MessageDao type.
                    messageDao = new MessageDao2(this);
                }
            }
        }
        return messageDao;
    }

    @Override
    public ChatDao chatDao() {
        if (chatDao == null) {
            synchronized (this) {
                if (chatDao == null) {
                    chatDao = new ChatDaoImpl(this);
                }
            }
        }
        return chatDao;
    }
}
