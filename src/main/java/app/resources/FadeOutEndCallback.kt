package app.resources

import android.animation.Animator
import android.view.View
import com.daimajia.androidanimations.library.YoYo

/**
 * End callback of a fade-out animation: hides the view (GONE) once the fade has ended, after a
 * further delayMillis when one is given.
 */
class FadeOutEndCallback @JvmOverloads constructor(
    private val view: View,
    private val delayMillis: Long = 0L,
) : YoYo.AnimatorCallback {

    override fun call(animator: Animator?) {
        if (delayMillis > 0L) {
            view.postDelayed({ view.visibility = View.GONE }, delayMillis)
        } else {
            view.visibility = View.GONE
        }
    }
}
