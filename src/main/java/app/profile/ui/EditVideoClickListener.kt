/*
 * Click handler that can block repeat clicks for a set time and navigates to "editVideoBg" only
 * from inside the requirePermission callback.
 */
package app.profile.ui

import android.view.View
import app.util.requirePermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditVideoClickListener(
    private val v: View,
    private val isDunClick: Boolean,
    private val view: View,
    private val dunTime: Long,
    private val host: PersonalVideoEditPage
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The constructor's v is disabled, not the clicked view passed in; when isDunClick is
        // false, clicks are never blocked.
        if (isDunClick) this.v.isClickable = false

        CoroutineScope(Dispatchers.Main).launch {
            requirePermission(
                host.page.activity,
                21
            ) { host.page.getBaseViewModel().navigateTo("editVideoBg") }
        }
        // 防止重复点击
        if (isDunClick)
            // The timer starts as soon as the coroutine is launched, not when the permission flow
            // ends.
            this.v.postDelayed({ this.v.isClickable = true }, dunTime)
    }
}
