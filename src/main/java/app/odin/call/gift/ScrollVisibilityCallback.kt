/*
 * Fade-in callback for the gift panel. Type 0 and type 1 both set the target to VISIBLE, and any
 * other type throws NullPointerException. The target must be a CachedScrollView, or the cast
 * fails.
 */
package app.odin.call.gift

import android.animation.Animator
import android.view.View
import com.daimajia.androidanimations.library.YoYo
import com.talnomex.android.widget.party.CachedScrollView

class ScrollVisibilityCallback constructor(private val type: Int, private val target: Any) : YoYo.AnimatorCallback {
    override fun call(animator: Animator?) {
        when (type) {
            0 -> (target as CachedScrollView).visibility = View.VISIBLE
            1 -> (target as CachedScrollView).visibility = View.VISIBLE
            else -> throw NullPointerException()
        }
    }
}
