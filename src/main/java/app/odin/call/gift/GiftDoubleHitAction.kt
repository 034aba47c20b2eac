/*
 * Plays or clears one gift animation in the call screen's SVGA view, then suspends until the next
 * gift may start. The suspension yields a wait in milliseconds and ends in one of four ways:
 * hiding, an SVGA animation finishing, a static icon being shown, or the view being absent. The
 * wait is then served with delay. Cancelling clears the view.
 */
package app.odin.call.gift

import app.R
import app.layout.GiftSvgaLoader
import app.util.fadeIn
import app.util.fadeOut
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import pub.fury.platform.conf.GiftSpec

/**
 * Shows or hides one gift animation on the call screen and waits until the next one may start.
 */
class GiftDoubleHitAction(private val callUi: OdinCallUI) {

    suspend operator fun invoke(show: Boolean, spec: GiftSpec?, replay: Boolean) {
        // Each branch resumes at most once; the isActive checks keep a late callback, after
        // cancellation or an earlier resume, from resuming again.
        val waitMillis = suspendCancellableCoroutine<Long?> { cont ->
            cont.invokeOnCancellation {
                // If the caller is cancelled mid-animation, the view is hidden and stopped so the
                // gift does not stay on screen.
                callUi.findViewById<SVGAImageView?>(R.id.giftSvgaImageView)?.fadeOut()
                callUi.findViewById<SVGAImageView?>(R.id.giftSvgaImageView)?.stopAnimation()
            }
            // Set when playback starts, either directly on replay or from the loader callback.
            var startTime = 0L
            if (!show) {
                callUi.findViewById<SVGAImageView?>(R.id.giftSvgaImageView)?.fadeOut()
                callUi.findViewById<SVGAImageView?>(R.id.giftSvgaImageView)?.stopAnimation()
                if (cont.isActive) {
                    // Hiding still keeps a one-second gap before the next gift.
                    cont.resume(1000L)
                }
            } else {
                callUi.findViewById<SVGAImageView?>(R.id.giftSvgaImageView)?.fadeIn()
                val svgaUrl = spec?.svgaUrl
                val iconUrl = spec?.iconUrl
                val view = callUi.findViewById<SVGAImageView?>(R.id.giftSvgaImageView)
                if (view != null) {
                    if (!svgaUrl.isNullOrEmpty()) {
                        view.loops = 1
                        if (replay) {
                            startTime = System.currentTimeMillis()
                            view.startAnimation()
                        } else {
                            GiftSvgaLoader.load(view, svgaUrl, { startTime = System.currentTimeMillis() })
                        }
                        view.callback = object : SVGACallback {
                            override fun onFinished() {
                                // Keeps each gift on screen for at least one second.
                                val elapsed = System.currentTimeMillis() - startTime
                                if (cont.isActive) {
                                    if (elapsed < 1000L) {
                                        cont.resume(1000L - elapsed)
                                    } else {
                                        cont.resume(0L)
                                    }
                                }
                            }

                            override fun onPause() {}

                            override fun onStep(frame: Int, percentage: Double) {}

                            override fun onRepeat() {}
                        }
                    } else {
                        // Without an SVGA URL, the static icon is shown and held for one second.
                        Glide.with(view).load(iconUrl).into(view)
                        if (cont.isActive) {
                            cont.resume(1000L)
                        }
                    }
                } else if (cont.isActive) {
                    // With no view there is nothing to show, so the wait is 0.
                    cont.resume(0L)
                }
            }
        }
        // The delay runs after the suspension ends, so whoever calls invoke again in sequence
        // starts no sooner than this.
        if (waitMillis != null && waitMillis > 0L) {
            delay(waitMillis)
        }
    }
}
