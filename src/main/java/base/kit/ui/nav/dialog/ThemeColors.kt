/*
 * Returns the router UI's highlight colour for a context as the accent colour.
 */
package base.kit.ui.nav.dialog

import android.content.Context
import core.platform.router.ui.highlightColor

object ThemeColors {
    @JvmStatic
    fun accentColor(context: Context): Int = highlightColor(context)
}
