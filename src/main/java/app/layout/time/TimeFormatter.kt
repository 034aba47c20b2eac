package app.layout.time

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Text of a list item's time: the hour on the same day, month and day in the same year, else the date. */
class TimeFormatter {
    companion object {
        /** [time] is in seconds or in milliseconds since the epoch; values below 10^12 are seconds. */
        @JvmStatic
        fun format(time: Long): String {
            val millis = if (time < 1_000_000_000_000L) time * 1000 else time
            val now = Calendar.getInstance()
            val then = Calendar.getInstance().apply { timeInMillis = millis }
            val pattern = when {
                now.get(Calendar.YEAR) != then.get(Calendar.YEAR) -> "yyyy-MM-dd"
                now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR) -> "MM-dd"
                else -> "HH:mm"
            }
            return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
        }

        @JvmStatic
        fun format(time: Int): String = format(time.toLong())

        @JvmStatic
        fun formatTime(time: Long): String = format(time)
    }
}
