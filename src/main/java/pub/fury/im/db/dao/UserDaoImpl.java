/*
 * Room data access object for the users table, with a prepared insert and a prepared update of a
 * whole TUser row. Suspending insert and update methods hand task objects to Room's coroutine
 * executor. Both adapters bind the same 29 TUser fields to positional parameters in one fixed
 * column order. Strings are stored as text or NULL, the gender as its numeric value, and booleans
 * as 1 or 0; the update adds a 30th parameter for its WHERE clause. The constructor builds both
 * adapters over the given RoomDatabase before it sets the alias fields that the task classes read.
 */
package pub.fury.im.db.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import pub.fury.im.db.table.TUser;
import pub.fury.im.model.type.Gender;

public final class UserDaoImpl extends UserDaoBase {
    /**
     * The database every adapter statement and every task runs against; the same instance is
     * exposed again as __db.
     */
    public final RoomDatabase database;
    /**
     * Prepared INSERT OR IGNORE for a full TUser row, built once and reused for every insert.
     */
    public final EntityInsertionAdapter<TUser> insertAdapter;

    /** Same as database and insertAdapter, under the names the user tasks read. */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<TUser> __insertionAdapterOfTUser;
    /**
     * Prepared UPDATE OR IGNORE that rewrites every column of the row whose user_id equals the
     * entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<TUser> updateAdapter;

    public UserDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Parameter positions 1 to 29 must line up with the column list in createQuery; adding a
        // column means adding it to the column list and to bind, and shifting every later index.
        this.insertAdapter = new EntityInsertionAdapter<TUser>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, TUser user) {
                statement.bindLong(1, user.getUserId());
                if (user.getAvatarUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, user.getAvatarUrl());
                }
                if (user.getNickname() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, user.getNickname());
                }
                if (user.getComment() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, user.getComment());
                }
                // The sex column stores the Gender's value field, and a null Gender is stored as
                // NULL rather than as a default code.
                Gender sex = user.getSex();
                Long sexValue = null;
                if (sex != null) {
                    sexValue = Long.valueOf(sex.value);
                }
                if (sexValue == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, sexValue.longValue());
                }
                statement.bindLong(6, user.getAge());
                if (user.getVideoBgUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, user.getVideoBgUrl());
                }
                // Booleans are stored as 1 or 0, which is how readers that test for nonzero turn
                // them back into true or false.
                statement.bindLong(8, user.isVip() ? 1 : 0);
                statement.bindLong(9, user.isOnline() ? 1 : 0);
                statement.bindLong(10, user.isBusy() ? 1 : 0);
                statement.bindLong(11, user.getHasCoin() ? 1 : 0);
                statement.bindLong(12, user.isFriend() ? 1 : 0);
                statement.bindLong(13, user.isNameAuth() ? 1 : 0);
                statement.bindLong(14, user.isHumanAuth() ? 1 : 0);
                statement.bindLong(15, user.isMobileAuth() ? 1 : 0);
                statement.bindLong(16, user.getVideoPrice());
                statement.bindLong(17, user.getVoicePrice());
                if (user.getExtraInfo() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, user.getExtraInfo());
                }
                statement.bindLong(19, user.getUpdateTime());
                statement.bindLong(20, user.getFlag1());
                statement.bindLong(21, user.getFlag2());
                statement.bindLong(22, user.getFlag3());
                statement.bindLong(23, user.getFlag4());
                statement.bindLong(24, user.getFlag5());
                if (user.getValue1() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, user.getValue1());
                }
                if (user.getValue2() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, user.getValue2());
                }
                if (user.getValue3() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, user.getValue3());
                }
                if (user.getValue4() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, user.getValue4());
                }
                if (user.getValue5() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, user.getValue5());
                }
            }

            @Override
            public String createQuery() {
                // With OR IGNORE, a row rejected by a constraint, such as a duplicate key, is
                // skipped silently instead of raising an error.
                return "INSERT OR IGNORE INTO `users` (`user_id`,`avatar_url`,`nickname`,`comment`,`sex`,`age`,`video_bg_url`,`is_vip`,`is_online`,`is_busy`,`has_coin`,`is_friend`,`is_name_auth`,`is_human_auth`,`is_mobile_auth`,`video_price`,`voice_price`,`extra`,`update_time`,`flag1`,`flag2`,`flag3`,`flag4`,`flag5`,`value1`,`value2`,`value3`,`value4`,`value5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        // Binds the same 29 values in the same order as the insert adapter, so the two bind
        // methods must change together.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TUser>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, TUser user) {
                statement.bindLong(1, user.getUserId());
                if (user.getAvatarUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, user.getAvatarUrl());
                }
                if (user.getNickname() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, user.getNickname());
                }
                if (user.getComment() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, user.getComment());
                }
                Gender sex = user.getSex();
                Long sexValue = null;
                if (sex != null) {
                    sexValue = Long.valueOf(sex.value);
                }
                if (sexValue == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, sexValue.longValue());
                }
                statement.bindLong(6, user.getAge());
                if (user.getVideoBgUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, user.getVideoBgUrl());
                }
                statement.bindLong(8, user.isVip() ? 1 : 0);
                statement.bindLong(9, user.isOnline() ? 1 : 0);
                statement.bindLong(10, user.isBusy() ? 1 : 0);
                statement.bindLong(11, user.getHasCoin() ? 1 : 0);
                statement.bindLong(12, user.isFriend() ? 1 : 0);
                statement.bindLong(13, user.isNameAuth() ? 1 : 0);
                statement.bindLong(14, user.isHumanAuth() ? 1 : 0);
                statement.bindLong(15, user.isMobileAuth() ? 1 : 0);
                statement.bindLong(16, user.getVideoPrice());
                statement.bindLong(17, user.getVoicePrice());
                if (user.getExtraInfo() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, user.getExtraInfo());
                }
                statement.bindLong(19, user.getUpdateTime());
                statement.bindLong(20, user.getFlag1());
                statement.bindLong(21, user.getFlag2());
                statement.bindLong(22, user.getFlag3());
                statement.bindLong(23, user.getFlag4());
                statement.bindLong(24, user.getFlag5());
                if (user.getValue1() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, user.getValue1());
                }
                if (user.getValue2() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, user.getValue2());
                }
                if (user.getValue3() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, user.getValue3());
                }
                if (user.getValue4() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, user.getValue4());
                }
                if (user.getValue5() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, user.getValue5());
                }
                // Position 30 feeds the WHERE clause. Position 1 also writes user_id from the same
                // getter, so the matched row keeps its id.
                statement.bindLong(30, user.getUserId());
            }

            @Override
            public String createQuery() {
                // OR IGNORE makes a constraint conflict skip the row quietly; if no row has this
                // user_id, nothing changes.
                return "UPDATE OR IGNORE `users` SET `user_id` = ?,`avatar_url` = ?,`nickname` = ?,`comment` = ?,`sex` = ?,`age` = ?,`video_bg_url` = ?,`is_vip` = ?,`is_online` = ?,`is_busy` = ?,`has_coin` = ?,`is_friend` = ?,`is_name_auth` = ?,`is_human_auth` = ?,`is_mobile_auth` = ?,`video_price` = ?,`voice_price` = ?,`extra` = ?,`update_time` = ?,`flag1` = ?,`flag2` = ?,`flag3` = ?,`flag4` = ?,`flag5` = ?,`value1` = ?,`value2` = ?,`value3` = ?,`value4` = ?,`value5` = ? WHERE `user_id` = ?";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__db = roomDatabase;
        // Set after both adapters exist, so a task reading these aliases gets the very database
        // and adapter instances built above.
        this.__insertionAdapterOfTUser = this.insertAdapter;
    }

    /**
     * Throws ClassCastException if the entity is not a TUser. The write runs inside a database
     * transaction (the true argument) and suspends the caller until the task completes.
     */
    @Override // pub.fury.im.db.dao.UserDaoBase
    public Object insert(Object entity, Continuation continuation) {
        TUser tUser = (TUser) entity;
        return CoroutinesRoom.execute(this.database, true, new InsertUserTask(this, tUser), continuation);
    }

    /**
     * Also runs its task inside a transaction through CoroutinesRoom. The return value is whatever
     * that call yields for the suspending caller.
     */
    @Override // pub.fury.im.db.dao.UserDaoBase
    public Object update(Object entity, Continuation continuation) {
        TUser tUser = (TUser) entity;
        return CoroutinesRoom.execute(this.database, true, new InsertUserCallable(this, tUser), continuation);
    }
}
