package app.chat.session

import android.view.View

/** Shows [view], fading it in over [duration] ms. */
fun fadeInView(view: View, duration: Long = 300L) {
    view.animate().cancel()
    if (view.visibility != View.VISIBLE) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
    }
    view.animate().alpha(1f).setDuration(duration).start()
}

/** Fades [view] out over [duration] ms, then hides it. */
fun fadeOutView(view: View, duration: Long = 300L) {
    view.animate().cancel()
    if (view.visibility != View.VISIBLE) return
    view.animate().alpha(0f).setDuration(duration).withEndAction {
        view.visibility = View.GONE
        view.alpha = 1f
    }.start()
}
