/*
 * Shared click listener whose onClick ignores the clicked view entirely.
 */
package app.chat.session2

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(it: View) { }
}
