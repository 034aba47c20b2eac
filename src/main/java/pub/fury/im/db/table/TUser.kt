package pub.fury.im.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import pub.fury.im.model.type.Gender

/**
 * Row of the users table: the IM profile of one user, kept to show chats offline. sex is stored as
 * Gender.value. flag1-5 and value1-5 are spare columns.
 */
@Entity(tableName = "users")
data class TUser(
    @PrimaryKey @ColumnInfo(name = "user_id") val userId: Long,
    @ColumnInfo(name = "avatar_url") val avatarUrl: String,
    @ColumnInfo(name = "nickname") val nickname: String,
    @ColumnInfo(name = "comment") val comment: String?,
    @ColumnInfo(name = "sex") val sex: Gender,
    @ColumnInfo(name = "age") val age: Int,
    @ColumnInfo(name = "video_bg_url") val videoBgUrl: String?,
    @ColumnInfo(name = "is_vip") val isVip: Boolean,
    @ColumnInfo(name = "is_online") val isOnline: Boolean,
    @ColumnInfo(name = "is_busy") val isBusy: Boolean,
    @ColumnInfo(name = "has_coin") val hasCoin: Boolean,
    @ColumnInfo(name = "is_friend") val isFriend: Boolean,
    @ColumnInfo(name = "is_name_auth") val isNameAuth: Boolean,
    @ColumnInfo(name = "is_human_auth") val isHumanAuth: Boolean,
    @ColumnInfo(name = "is_mobile_auth") val isMobileAuth: Boolean,
    @ColumnInfo(name = "video_price") val videoPrice: Int,
    @ColumnInfo(name = "voice_price") val voicePrice: Int,
    @ColumnInfo(name = "extra") val extraInfo: String? = null,
    @ColumnInfo(name = "update_time") val updateTime: Long,
    @ColumnInfo(name = "flag1") val flag1: Int = 0,
    @ColumnInfo(name = "flag2") val flag2: Int = 0,
    @ColumnInfo(name = "flag3") val flag3: Int = 0,
    @ColumnInfo(name = "flag4") val flag4: Int = 0,
    @ColumnInfo(name = "flag5") val flag5: Int = 0,
    @ColumnInfo(name = "value1") val value1: String? = null,
    @ColumnInfo(name = "value2") val value2: String? = null,
    @ColumnInfo(name = "value3") val value3: String? = null,
    @ColumnInfo(name = "value4") val value4: String? = null,
    @ColumnInfo(name = "value5") val value5: String? = null
)
