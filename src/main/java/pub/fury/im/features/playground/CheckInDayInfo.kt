package pub.fury.im.features.playground

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One day of the seven-day check-in: its number in the streak, the reward (count, or a text that
 * replaces it), whether it is checked in, whether it is today or tomorrow, today's reward text and
 * the reward's icon.
 */
data class CheckInDayInfo(
    @JvmField @SerializedName("day") val day: Int = 0,
    @JvmField @SerializedName("count") val count: Int = 0,
    @JvmField @SerializedName("count_text") val countText: String? = null,
    @JvmField @SerializedName("is_checked_in") val checkedIn: Boolean = false,
    @JvmField @SerializedName("is_today") val isToday: Boolean = false,
    @JvmField @SerializedName("is_tomorrow") val isTomorrow: Boolean = false,
    @JvmField @SerializedName("today_rewards") val todayRewards: String? = null,
    @JvmField @SerializedName("icon_url") val iconUrl: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(day)
        dest.writeInt(count)
        dest.writeString(countText)
        dest.writeBooleanArray(booleanArrayOf(checkedIn, isToday, isTomorrow))
        dest.writeString(todayRewards)
        dest.writeString(iconUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckInDayInfo> {
            override fun createFromParcel(p: Parcel): CheckInDayInfo {
                val day = p.readInt()
                val count = p.readInt()
                val text = p.readString()
                val flags = BooleanArray(3).also { p.readBooleanArray(it) }
                return CheckInDayInfo(day, count, text, flags[0], flags[1], flags[2], p.readString(), p.readString())
            }

            override fun newArray(size: Int): Array<CheckInDayInfo?> = arrayOfNulls(size)
        }
    }
}
