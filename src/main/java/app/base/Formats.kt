package app.base

import app.layout.format.FormatUtils

/** Numbers as the feed cards show them; see [FormatUtils.formatCount]. */
object Formats {
    @JvmStatic
    fun format(count: Long): String = FormatUtils.formatCount(count)
}
