/*
 * Clears a view's top padding while keeping its other sides, and returns the insets unchanged; the
 * insets and initial padding go unread.
 */
package app.user.detail

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.base.view.InitialPadding

object InsetsPaddingHandler : (View, WindowInsetsCompat, InitialPadding) -> WindowInsetsCompat {
    override fun invoke(v: View, insets: WindowInsetsCompat, padding: InitialPadding): WindowInsetsCompat {
        v.setPadding(v.paddingLeft, 0, v.paddingRight, v.paddingBottom)
        return insets
    }
}
