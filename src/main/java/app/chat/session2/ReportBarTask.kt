/*
 * Slides in a security tip bar on the chat page two seconds after it is called. It shows the bar
 * only if the page scope is active and the page is still added and resumed. It then wires the
 * close and report buttons.
 */
package app.chat.session2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.AppResourceIds
import app.chat.session.fadeOutView
import app.user.detail.UserDetailNav
import app.util.delay
import app.util.getProtoDisplayName
import app.util.isScopeActive
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

internal class ReportBarTask(private val page: ChatSessionPage) {
    suspend fun run() {
        delay(2000)
        if (page.isScopeActive && page.isAdded && page.isResumed) {
            // The task stops quietly when the view or the container is missing; later lookups use
            // requireView, which is safe only after this check.
            val v = page.view?.findViewById<View>(AppResourceIds.security_tip_container) ?: return
            // Makes the bar visible when the 400 ms slide-down starts, so it does not appear
            // before its animation.
            YoYo.with(Techniques.SlideInDown)
                .duration(400).interpolate(androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                .onStart({ v.visibility = View.VISIBLE }).playOn(v)

            // Selecting the TextView lets marquee text scroll, since marquee needs the view to be
            // selected.
            page.requireView().findViewById<TextView>(AppResourceIds.barTipText).isSelected = true

            page.requireView().findViewById<ImageView>(AppResourceIds.barClose).setOnClickListener { fadeOutView(v) }

            // The report button is hidden, yet it still gets a listener that opens the chat user's
            // detail page.
            val reportBar = page.requireView().findViewById<TextView>(AppResourceIds.barReport)
            reportBar.visibility = View.GONE
            page.requireView().findViewById<TextView>(AppResourceIds.barReport).setOnClickListener {
                UserDetailNav.openUserDetail(
                    page.chatService,
                    page.getChat().user.getProtoDisplayName,
                    page.getChat().user.userId
                )
            }
        }
    }
}
