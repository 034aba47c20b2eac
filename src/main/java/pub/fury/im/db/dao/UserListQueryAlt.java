/*
 * Maps the rows of a prepared user query to TUser objects, field for field in the same way as
 * UserListQuery. call() looks up 29 named columns once, then reads every row. Nullable strings are
 * guarded with isNull, the sex code becomes a Gender, and integer flags become booleans. The
 * statement belongs to this task and is released in finally along with the cursor.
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
public class UserListQueryAlt implements Callable {
    /**
     * Released by call() when it finishes, so this instance must not run it a second time.
     */
    public final RoomSQLiteQuery statement;

    public final UserDaoImpl dao;

    public UserListQueryAlt(UserDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        // The false and null arguments mean the cursor is not copied and no cancellation signal is
        // attached.
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Indices come from column names, so the SELECT may list them in any order. A missing
            // name makes getColumnIndexOrThrow throw before any row is read.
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
            // Capacity equals the row count, and an empty result returns an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Gender gender;
                long userId = cursor.getLong(cursorUserId);
                String avatarUrl = cursor.isNull(cursorAvatarUrl) ? null : cursor.getString(cursorAvatarUrl);
                String nickname = cursor.isNull(cursorNickname) ? null : cursor.getString(cursorNickname);
                String comment = cursor.isNull(cursorComment) ? null : cursor.getString(cursorComment);
                Long sex;
                if (cursor.isNull(cursorSex)) {
                    sex = null;
                } else {
                    // Kept as a nullable Long so that a NULL sex yields a null gender, not the
                    // result for code 0.
                    sex = Long.valueOf(cursor.getLong(cursorSex));
                }
                if (sex != null) {
                    // Default is written first, but a switch picks the matching case whatever the
                    // order: 1 gives MALE, 2 gives FEMALE, and anything else, such as 5, gives
                    // UNKNOWN. The (int) cast drops high bits, so 4294967297 counts as 1.
                    switch ((int) sex.longValue()) {
                        default:
                            gender = Gender.UNKNOWN;
                            break;
                        case 2:
                            gender = Gender.FEMALE;
                            break;
                        case 1:
                            gender = Gender.MALE;
                            break;
                    }
                } else {
                    gender = null;
                }
                // These primitive columns have no isNull checks, so a NULL value is left to the
                // cursor's conversion.
                int age = cursor.getInt(cursorAge);
                String videoBgUrl = cursor.isNull(cursorVideoBgUrl) ? null : cursor.getString(cursorVideoBgUrl);
                // Any nonzero stored integer, for example 1 or -1, becomes true; only 0 becomes
                // false.
                boolean isVip = cursor.getInt(cursorIsVip) != 0;
                boolean isOnline = cursor.getInt(cursorIsOnline) != 0;
                boolean isBusy = cursor.getInt(cursorIsBusy) != 0;
                boolean hasCoin = cursor.getInt(cursorHasCoin) != 0;
                boolean isFriend = cursor.getInt(cursorIsFriend) != 0;
                boolean isNameAuth = cursor.getInt(cursorIsNameAuth) != 0;
                boolean isHumanAuth = cursor.getInt(cursorIsHumanAuth) != 0;
                boolean isMobileAuth = cursor.getInt(cursorIsMobileAuth) != 0;
                int videoPrice = cursor.getInt(cursorVideoPrice);
                int voicePrice = cursor.getInt(cursorVoicePrice);
                String extra = cursor.isNull(cursorExtra) ? null : cursor.getString(cursorExtra);
                long updateTime = cursor.getLong(cursorUpdateTime);
                int flag1 = cursor.getInt(cursorFlag1);
                int flag2 = cursor.getInt(cursorFlag2);
                int flag3 = cursor.getInt(cursorFlag3);
                int flag4 = cursor.getInt(cursorFlag4);
                int flag5 = cursor.getInt(cursorFlag5);
                String value1 = cursor.isNull(cursorValue1) ? null : cursor.getString(cursorValue1);
                String value2 = cursor.isNull(cursorValue2) ? null : cursor.getString(cursorValue2);
                String value3 = cursor.isNull(cursorValue3) ? null : cursor.getString(cursorValue3);
                String value4 = cursor.isNull(cursorValue4) ? null : cursor.getString(cursorValue4);
                String value5 = cursor.isNull(cursorValue5) ? null : cursor.getString(cursorValue5);
                // The arguments must follow TUser's constructor order, which here matches the
                // column list, with gender in the sex position.
                arrayList.add(new TUser(userId, avatarUrl, nickname, comment, gender, age, videoBgUrl, isVip, isOnline, isBusy, hasCoin, isFriend, isNameAuth, isHumanAuth, isMobileAuth, videoPrice, voicePrice, extra, updateTime, flag1, flag2, flag3, flag4, flag5, value1, value2, value3, value4, value5));
            }
            // All values were copied out of the cursor, so the list stays usable after the finally
            // block closes it.
            return arrayList;
        } finally {
            // The cursor is closed and statement.release() is called whether reading succeeds or
            // throws.
            cursor.close();
            this.statement.release();
        }
    }
}
