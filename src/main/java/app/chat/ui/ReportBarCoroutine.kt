/*
 * Two seconds after it is called, slides the security tip bar down into view, but only if the page
 * is still active, added and resumed. It also marks the tip text selected, wires the close button
 * to fade the bar out, and hides the report button.
 */
package app.chat.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import app.chat.session.fadeOutViewDefaults
import app.AppResourceIds
import kotlinx.coroutines.delay

internal suspend fun Chat2SessionPage.reportBarCoroutine() {
    // After 2 s, the tip shows only if the scope is still active and the page is added and resumed.
    delay(2000L)
    if (this.isScopeActive() && this.isAdded && this.isResumed) {
        // Returns quietly if the page has no view or the container cannot be found.
        val securityTipContainer = (this.view?.findViewById<View>(AppResourceIds.security_tip_container) ?: return)
        YoYo.with(Techniques.SlideInDown)
            .duration(400L)
            .interpolate(androidx.interpolator.view.animation.FastOutSlowInInterpolator())
            .onStart { _ ->
                securityTipContainer.setVisibility(0)
            }.playOn(securityTipContainer)
        val barTipText = this.requireView().findViewById<TextView>(AppResourceIds.barTipText)
        // A TextView must be selected to scroll as a marquee, if its layout enables one.
        barTipText.setSelected(true)
        this.requireView().findViewById<ImageView>(AppResourceIds.barClose).setOnClickListener { _ ->
            securityTipContainer.fadeOutViewDefaults()
        }
        val view2 = this.requireView().findViewById<TextView>(AppResourceIds.barReport)
        // Visibility 8 is GONE, so the report button takes no space in the bar.
        view2.setVisibility(8)
        this.requireView().findViewById<TextView>(AppResourceIds.barReport).setOnClickListener { _ ->
        }
    }
}
