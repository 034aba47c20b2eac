/*
 * Runs a prepared Room query and turns the first row, if any, into a TUser holding profile text,
 * gender, age, status flags, prices, update time and generic flag and value slots. Each of the 29
 * columns is first resolved by name, which fails fast if the query omits one. The nullable text
 * columns stay null when the column is NULL, and sex is mapped from a stored code to a Gender.
 * When there is no row, null is returned. The cursor is closed and the query released afterwards,
 * so the callable can run only once.
 */
package pub.fury.im.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import pub.fury.im.db.table.TUser;
import pub.fury.im.model.type.Gender;

public class QueryUserCallable implements Callable<TUser> {
    public final RoomSQLiteQuery query;
    public final UserDaoImpl dao;

    public QueryUserCallable(UserDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public TUser call() {
        // These locals are assigned inside the row branch only; they are declared up here but read
        // only when a row exists.
        Gender gender;
        String videoBgUrl;
        String extra;
        String value1;
        String avatarUrl;
        // The cursor is not copied and no cancellation signal is passed to Room.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // A missing column makes any of these lookups throw before any row is read.
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int avatarUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
            int nicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
            int commentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
            int sexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
            int ageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "age");
            int videoBgUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_bg_url");
            int isVipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_vip");
            int isOnlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_online");
            int isBusyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_busy");
            int hasCoinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_coin");
            int isFriendIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_friend");
            int isNameAuthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_name_auth");
            int isHumanAuthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_human_auth");
            int isMobileAuthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_mobile_auth");
            int videoPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_price");
            int voicePriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voice_price");
            int extraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int flag1Index = CursorUtil.getColumnIndexOrThrow(cursor, "flag1");
            int flag2Index = CursorUtil.getColumnIndexOrThrow(cursor, "flag2");
            int flag3Index = CursorUtil.getColumnIndexOrThrow(cursor, "flag3");
            int flag4Index = CursorUtil.getColumnIndexOrThrow(cursor, "flag4");
            int flag5Index = CursorUtil.getColumnIndexOrThrow(cursor, "flag5");
            int value1Index = CursorUtil.getColumnIndexOrThrow(cursor, "value1");
            int value2Index = CursorUtil.getColumnIndexOrThrow(cursor, "value2");
            int value3Index = CursorUtil.getColumnIndexOrThrow(cursor, "value3");
            int value4Index = CursorUtil.getColumnIndexOrThrow(cursor, "value4");
            int value5Index = CursorUtil.getColumnIndexOrThrow(cursor, "value5");
            TUser user = null;
            // Only the first row is used, and user stays null when the result set is empty.
            if(cursor.moveToFirst()) {
                int flag5;
                long userId = cursor.getLong(userIdIndex);
                if(cursor.isNull(avatarUrlIndex)) {
                    avatarUrl = null;
                }
                else {
                    avatarUrl = cursor.getString(avatarUrlIndex);
                }

                String nickname = cursor.isNull(nicknameIndex) ? null : cursor.getString(nicknameIndex);
                String comment = cursor.isNull(commentIndex) ? null : cursor.getString(commentIndex);
                // The sex column is read as a long and then narrowed to int for the switch; a NULL
                // sex leaves gender null rather than UNKNOWN.
                Long sexValue = cursor.isNull(sexIndex) ? null : Long.valueOf(cursor.getLong(sexIndex));
                if(sexValue == null) {
                    gender = null;
                }
                else {
                    // Code 1 gives MALE, 2 gives FEMALE, and any other value, such as 0 or 3,
                    // falls to UNKNOWN.
                    switch((int) sexValue.longValue()) {
                        case 1: {
                            gender = Gender.MALE;
                            break;
                        }
                        case 2: {
                            gender = Gender.FEMALE;
                            break;
                        }
                        default: {
                            gender = Gender.UNKNOWN;
                            break;
                        }
                    }
                }

                // Unlike the text columns, age and the other numeric columns are read directly,
                // with no NULL check.
                int age = cursor.getInt(ageIndex);
                if(cursor.isNull(videoBgUrlIndex)) {
                    videoBgUrl = null;
                }
                else {
                    videoBgUrl = cursor.getString(videoBgUrlIndex);
                }

                // Each boolean is true for any non-zero integer in its column.
                boolean isVip = cursor.getInt(isVipIndex) != 0;
                boolean isOnline = cursor.getInt(isOnlineIndex) != 0;
                boolean isBusy = cursor.getInt(isBusyIndex) != 0;
                boolean hasCoin = cursor.getInt(hasCoinIndex) != 0;
                boolean isFriend = cursor.getInt(isFriendIndex) != 0;
                boolean isNameAuth = cursor.getInt(isNameAuthIndex) != 0;
                boolean isHumanAuth = cursor.getInt(isHumanAuthIndex) != 0;
                boolean isMobileAuth = cursor.getInt(isMobileAuthIndex) != 0;
                // The two prices are read as plain ints.
                int videoPrice = cursor.getInt(videoPriceIndex);
                int voicePrice = cursor.getInt(voicePriceIndex);
                if(cursor.isNull(extraIndex)) {
                    extra = null;
                }
                else {
                    extra = cursor.getString(extraIndex);
                }

                // update_time is read as a long.
                long updateTime = cursor.getLong(updateTimeIndex);
                int flag1 = cursor.getInt(flag1Index);
                int flag2 = cursor.getInt(flag2Index);
                int flag3 = cursor.getInt(flag3Index);
                int flag4 = cursor.getInt(flag4Index);
                flag5 = cursor.getInt(flag5Index);
                if(cursor.isNull(value1Index)) {
                    value1 = null;
                }
                else {
                    value1 = cursor.getString(value1Index);
                }

                String value2 = cursor.isNull(value2Index) ? null : cursor.getString(value2Index);
                String value3 = cursor.isNull(value3Index) ? null : cursor.getString(value3Index);
                String value4 = cursor.isNull(value4Index) ? null : cursor.getString(value4Index);
                String value5 = cursor.isNull(value5Index) ? null : cursor.getString(value5Index);
                // The argument order must match the TUser constructor exactly, with gender after
                // comment and the flag and value slots at the end.
                user = new TUser(userId, avatarUrl, nickname, comment, gender, age, videoBgUrl, isVip, isOnline, isBusy, hasCoin, isFriend, isNameAuth, isHumanAuth, isMobileAuth, videoPrice, voicePrice, extra, updateTime, flag1, flag2, flag3, flag4, flag5, value1, value2, value3, value4, value5);
            }

            return user;
        }
        finally {
            cursor.close();
            // Releasing returns the query object to Room, so the same instance must not be called
            // again.
            this.query.release();
        }
    }
}
