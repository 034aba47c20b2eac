package app.layout.format

import android.content.Context
import java.util.Locale

/** Numbers as the feed cards show them. */
object FormatUtils {
    /** A count: as is below 10 000, else in ten-thousands with one decimal ("1.2w"). */
    @JvmStatic
    fun formatCount(count: Long): String =
        if (count < 10_000) count.toString() else String.format(Locale.US, "%.1fw", count / 10_000.0)

    /** The number a card shows after its time line (the feed's views), as [formatCount]. */
    @JvmStatic
    fun formatDistance(@Suppress("UNUSED_PARAMETER") context: Context, value: Long): String = formatCount(value)
}
