/*
 * YoYo end callback that sets the gift scroll view to GONE once the fade-out finishes.
 */
package app.odin.call.gift

import android.animation.Animator
import android.view.View
import com.daimajia.androidanimations.library.YoYo
import com.talnomex.android.widget.party.CachedScrollView

internal class HideScrollCallback(private val view: CachedScrollView) : YoYo.AnimatorCallback {
    override fun call(animator: Animator?) {
        view.visibility = View.GONE
    }
}
