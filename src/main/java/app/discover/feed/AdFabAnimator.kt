package app.discover.feed

import android.view.View
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

/** The discover page's floating ad: a gentle endless swing that draws the eye to it. */
object AdFabAnimator {
    @JvmStatic
    fun animateFab(view: View): YoYo.YoYoString =
        YoYo.with(Techniques.Swing)
            .duration(1500L)
            .repeat(YoYo.INFINITE)
            .playOn(view)
}
