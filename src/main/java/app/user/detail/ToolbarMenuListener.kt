/*
 * Handles toolbar menu clicks: only the more item is consumed, returning true after launching a
 * coroutine that shows the popup; every other item returns false.
 */
package app.user.detail

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.talnomex.android.R

class ToolbarMenuListener(val userPage: UserPage) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_more) {
            userPage.launchCoroutine {
                MenuItemCoroutine(this@ToolbarMenuListener).run()
            }
            true
        } else {
            false
        }
    }
}
