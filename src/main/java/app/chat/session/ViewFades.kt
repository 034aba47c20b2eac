@file:JvmName("ChatUtilsKt")
@file:JvmMultifileClass

package app.chat.session

import android.view.View

/** Shows [view] fading in over [duration] ms; bit 1 of [mask] means the default 300 ms. */
fun fadeInViewDefaults(view: View, duration: Long, mask: Int) {
    view.alpha = 0f
    view.visibility = View.VISIBLE
    view.animate().alpha(1f).setDuration(if (mask and 1 != 0) 300L else duration).start()
}

/** Fades [view] out over [duration] ms (bit 1 of [mask]: 300 ms), then hides it. */
fun fadeOutViewDefaults(view: View, duration: Long, mask: Int) {
    view.animate().alpha(0f).setDuration(if (mask and 1 != 0) 300L else duration)
        .withEndAction { view.visibility = View.GONE }.start()
}
