/*
 * Runs a prepared user query on the dao's database and turns each row into a TUser, returning them
 * as a list. call() looks up all 29 column indices by name, then reads each row field by field.
 * Nullable strings are guarded with isNull, the sex code becomes a Gender, and integer flags
 * become booleans. The cursor is closed and the statement released in finally.
 */
package pub.fury.im.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import pub.fury.im.db.table.TUser;
import pub.fury.im.model.type.Gender;

/**
 * The value returned by call() is a raw Object that holds an ArrayList of TUser.
 */
public class UserListQuery implements Callable {
    /**
     * Owned by this task: call() releases it when it ends, so it must not be reused afterwards.
     */
    public final RoomSQLiteQuery statement;

    public final UserDaoImpl dao;

    public UserListQuery(UserDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        // The false and null arguments request no cursor copy and no cancellation signal.
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // All indices are resolved once, before the loop. A column missing from the result
            // makes getColumnIndexOrThrow throw; only the names matter, not their order.
            int cursorUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int cursorAvatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
            int cursorNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
            int cursorComment = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
            int cursorSex = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
            int cursorAge = CursorUtil.getColumnIndexOrThrow(cursor, "age");
            int cursorVideoBgUrl = CursorUtil.getColumnIndexOrThrow(cursor, "video_bg_url");
            int cursorIsVip = CursorUtil.getColumnIndexOrThrow(cursor, "is_vip");
            int cursorIsOnline = CursorUtil.getColumnIndexOrThrow(cursor, "is_online");
            int cursorIsBusy = CursorUtil.getColumnIndexOrThrow(cursor, "is_busy");
            int cursorHasCoin = CursorUtil.getColumnIndexOrThrow(cursor, "has_coin");
            int cursorIsFriend = CursorUtil.getColumnIndexOrThrow(cursor, "is_friend");
            int cursorIsNameAuth = CursorUtil.getColumnIndexOrThrow(cursor, "is_name_auth");
            int cursorIsHumanAuth = CursorUtil.getColumnIndexOrThrow(cursor, "is_human_auth");
            int cursorIsMobileAuth = CursorUtil.getColumnIndexOrThrow(cursor, "is_mobile_auth");
            int cursorVideoPrice = CursorUtil.getColumnIndexOrThrow(cursor, "video_price");
            int cursorVoicePrice = CursorUtil.getColumnIndexOrThrow(cursor, "voice_price");
            int cursorExtra = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            int cursorUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int cursorFlag1 = CursorUtil.getColumnIndexOrThrow(cursor, "flag1");
            int cursorFlag2 = CursorUtil.getColumnIndexOrThrow(cursor, "flag2");
            int cursorFlag3 = CursorUtil.getColumnIndexOrThrow(cursor, "flag3");
            int cursorFlag4 = CursorUtil.getColumnIndexOrThrow(cursor, "flag4");
            int cursorFlag5 = CursorUtil.getColumnIndexOrThrow(cursor, "flag5");
            int cursorValue1 = CursorUtil.getColumnIndexOrThrow(cursor, "value1");
            int cursorValue2 = CursorUtil.getColumnIndexOrThrow(cursor, "value2");
            int cursorValue3 = CursorUtil.getColumnIndexOrThrow(cursor, "value3");
            int cursorValue4 = CursorUtil.getColumnIndexOrThrow(cursor, "value4");
            int cursorValue5 = CursorUtil.getColumnIndexOrThrow(cursor, "value5");
            // Presized to the row count; zero rows give an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Gender gender;
                long _tmp_user_id = cursor.getLong(cursorUserId);
                String _tmp_avatar_url = cursor.isNull(cursorAvatarUrl) ? null : cursor.getString(cursorAvatarUrl);
                String _tmp_nickname = cursor.isNull(cursorNickname) ? null : cursor.getString(cursorNickname);
                String _tmp_comment = cursor.isNull(cursorComment) ? null : cursor.getString(cursorComment);
                // Read as a nullable Long so that NULL stays distinct from 0; the value is then
                // narrowed to int for the switch.
                Long _tmp_sex;
                if (cursor.isNull(cursorSex)) {
                    _tmp_sex = null;
                } else {
                    _tmp_sex = Long.valueOf(cursor.getLong(cursorSex));
                }
                if (_tmp_sex != null) {
                    // Code 2 maps to FEMALE and 1 to MALE. Other numbers, such as 0 or 3, become
                    // UNKNOWN, and NULL gives a null gender. The (int) cast keeps only the low 32
                    // bits, so 4294967298 is treated as 2.
                    switch ((int) _tmp_sex.longValue()) {
                        case 2:
                            gender = Gender.FEMALE;
                            break;
                        case 1:
                            gender = Gender.MALE;
                            break;
                        default:
                            gender = Gender.UNKNOWN;
                            break;
                    }
                } else {
                    gender = null;
                }
                // Age, prices, update_time and the flags are read without isNull checks, so a NULL
                // there is left to the cursor's conversion.
                int _tmp_age = cursor.getInt(cursorAge);
                String _tmp_video_bg_url = cursor.isNull(cursorVideoBgUrl) ? null : cursor.getString(cursorVideoBgUrl);
                // Each of the eight boolean columns is true for any nonzero integer and false only
                // for 0.
                boolean _tmp_is_vip = cursor.getInt(cursorIsVip) != 0;
                boolean _tmp_is_online = cursor.getInt(cursorIsOnline) != 0;
                boolean _tmp_is_busy = cursor.getInt(cursorIsBusy) != 0;
                boolean _tmp_has_coin = cursor.getInt(cursorHasCoin) != 0;
                boolean _tmp_is_friend = cursor.getInt(cursorIsFriend) != 0;
                boolean _tmp_is_name_auth = cursor.getInt(cursorIsNameAuth) != 0;
                boolean _tmp_is_human_auth = cursor.getInt(cursorIsHumanAuth) != 0;
                boolean _tmp_is_mobile_auth = cursor.getInt(cursorIsMobileAuth) != 0;
                int _tmp_video_price = cursor.getInt(cursorVideoPrice);
                int _tmp_voice_price = cursor.getInt(cursorVoicePrice);
                String _tmp_extra = cursor.isNull(cursorExtra) ? null : cursor.getString(cursorExtra);
                long _tmp_update_time = cursor.getLong(cursorUpdateTime);
                int _tmp_flag1 = cursor.getInt(cursorFlag1);
                int _tmp_flag2 = cursor.getInt(cursorFlag2);
                int _tmp_flag3 = cursor.getInt(cursorFlag3);
                int _tmp_flag4 = cursor.getInt(cursorFlag4);
                int _tmp_flag5 = cursor.getInt(cursorFlag5);
                String _tmp_value1 = cursor.isNull(cursorValue1) ? null : cursor.getString(cursorValue1);
                String _tmp_value2 = cursor.isNull(cursorValue2) ? null : cursor.getString(cursorValue2);
                String _tmp_value3 = cursor.isNull(cursorValue3) ? null : cursor.getString(cursorValue3);
                String _tmp_value4 = cursor.isNull(cursorValue4) ? null : cursor.getString(cursorValue4);
                String _tmp_value5 = cursor.isNull(cursorValue5) ? null : cursor.getString(cursorValue5);
                // Constructor arguments follow the column order above, with gender in the sex
                // slot. A new column must go in its matching place in TUser's constructor.
                arrayList.add(new TUser(_tmp_user_id, _tmp_avatar_url, _tmp_nickname, _tmp_comment, gender, _tmp_age, _tmp_video_bg_url, _tmp_is_vip, _tmp_is_online, _tmp_is_busy, _tmp_has_coin, _tmp_is_friend, _tmp_is_name_auth, _tmp_is_human_auth, _tmp_is_mobile_auth, _tmp_video_price, _tmp_voice_price, _tmp_extra, _tmp_update_time, _tmp_flag1, _tmp_flag2, _tmp_flag3, _tmp_flag4, _tmp_flag5, _tmp_value1, _tmp_value2, _tmp_value3, _tmp_value4, _tmp_value5));
            }
            // Each row is fully copied into a TUser, so closing the cursor afterwards leaves the
            // returned list intact.
            return arrayList;
        } finally {
            // Runs even when an index lookup or a read throws, so neither the cursor nor the
            // statement is left open on failure.
            cursor.close();
            this.statement.release();
        }
    }
}
