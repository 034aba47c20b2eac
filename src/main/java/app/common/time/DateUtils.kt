package app.common.time

import java.util.Calendar
import java.util.Date

object DateUtils {
    /** Whether [date] falls on the same calendar day as [other] (today by default), in local time. */
    @JvmStatic
    @JvmOverloads
    fun sameDay(date: Date, other: Date = Date()): Boolean {
        val a = Calendar.getInstance().apply { time = date }
        val b = Calendar.getInstance().apply { time = other }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
