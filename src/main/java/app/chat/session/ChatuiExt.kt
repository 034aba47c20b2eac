package app.chat.session

import android.view.View
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

// The fades of the chat session page's views.

/** Shows the view and fades it in over [duration] ms. */
fun View.fadeInViewDefaults(duration: Long = 300L) {
    visibility = View.VISIBLE
    YoYo.with(Techniques.FadeIn).duration(duration).playOn(this)
}

/** Fades the view out over [duration] ms, then hides it (GONE). */
fun View.fadeOutViewDefaults(duration: Long = 300L) {
    YoYo.with(Techniques.FadeOut).duration(duration).onEnd { visibility = View.GONE }.playOn(this)
}
