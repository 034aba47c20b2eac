package app.ui

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.util.ColorPalette

/** Lays a page out under the system bars: the root takes their insets as padding, the bars a colour. */
class EdgeToEdge(private val view: View) {

    fun configure(root: Boolean, color: ColorPalette?) {
        if (root) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                insets
            }
            ViewCompat.requestApplyInsets(view)
        }
        if (color != null) (view.context as? Activity)?.window?.statusBarColor = color.statusBar
    }
}
