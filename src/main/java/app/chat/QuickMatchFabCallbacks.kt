package app.chat

import android.animation.Animator
import android.view.View
import com.daimajia.androidanimations.library.YoYo

/** Hides the quick-match button once its fade-out has ended. */
class QuickMatchHideCallback(private val view: View) : YoYo.AnimatorCallback {
    override fun call(animator: Animator) {
        view.visibility = View.GONE
    }
}

/** Shows the quick-match button as its fade-in starts. */
class QuickMatchShowCallback(private val view: View) : YoYo.AnimatorCallback {
    override fun call(animator: Animator) {
        view.visibility = View.VISIBLE
    }
}
