package app.ui.ext

import android.view.View
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

/** Fades the view out over [duration] ms, then hides it (GONE). */
fun View.fadeOutView(duration: Long = 300L) {
    YoYo.with(Techniques.FadeOut).duration(duration).onEnd { visibility = View.GONE }.playOn(this)
}
