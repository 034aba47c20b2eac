/*
 * Plays one gift effect on the session page, then suspends for any remaining wait so that
 * back-to-back gift effects are spaced apart. The callback-based player is bridged by a
 * cancellable suspension that resumes with a wait time. The wait is 1000 ms when hiding the effect
 * or showing a static image, 1000 minus the play time for a short SVGA run, and otherwise 0.
 * Cancelling fades the container out and stops the animation.
 */
package app.chat.ui

import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import pub.fury.platform.conf.GiftSpec
import app.chat.session.fadeInViewDefaults
import app.chat.session.fadeOutViewDefaults
import app.layout.GiftSvgaLoader
import app.AppResourceIds
import kotlin.coroutines.resume

internal suspend fun Chat2SessionPage.giftDoubleHitCoroutine(
    readyForNext: Boolean,
    curr: GiftSpec?,
    replay: Boolean
) {
    // Resumes with the time still to wait before the next gift effect may play
    val millis = suspendCancellableCoroutine<Long?> { cont ->
        cont.invokeOnCancellation {
            this.view?.findViewById<FrameLayout>(AppResourceIds.giftEffectContainer)?.fadeOutViewDefaults()
            this.view?.findViewById<SVGAImageView>(AppResourceIds.giftSvgaImageView)?.stopAnimation()
        }
        // When not ready, the effect is hidden and the next one waits a full second.
        if (!readyForNext) {
            this.view?.findViewById<FrameLayout>(AppResourceIds.giftEffectContainer)?.fadeOutViewDefaults()
            this.view?.findViewById<SVGAImageView>(AppResourceIds.giftSvgaImageView)?.stopAnimation()
            if (cont.isActive) {
                cont.resume(1000L)
            }
        } else {
            this.view?.findViewById<FrameLayout>(AppResourceIds.giftEffectContainer)?.fadeInViewDefaults()
            val cacheKey = curr?.svgaUrl
            val effectResId = curr?.image
            val svgaView = this.view?.findViewById<SVGAImageView>(AppResourceIds.giftSvgaImageView)
            if (svgaView != null) {
                // An SVGA URL takes priority, and the static image is only the fallback when it is
                // null or empty.
                if (!cacheKey.isNullOrEmpty()) {
                    svgaView.setLoops(1)
                    // Set when playback starts, either directly or from the loader callback.
                    var startTs = 0L
                    // Replay restarts the animation already held by the view, while a new key goes
                    // through GiftSvgaLoader first.
                    if (replay) {
                        startTs = System.currentTimeMillis()
                        svgaView.startAnimation()
                    } else {
                        GiftSvgaLoader.load(svgaView, cacheKey) {
                            startTs = System.currentTimeMillis()
                        }
                    }
                    svgaView.setCallback(object : com.opensource.svgaplayer.SVGACallback {
                        override fun onRepeat() = Unit

                        override fun onFinished() {
                            val dur = System.currentTimeMillis() - startTs
                            if (this@giftDoubleHitCoroutine.isScopeActive()) {
                                // For example, a 400 ms run resumes with 600, keeping at least one
                                // second between starts, while a 1500 ms run resumes with 0.
                                if (dur < 1000) {
                                    cont.resume(1000 - dur)
                                } else {
                                    cont.resume(0L)
                                }
                            }
                        }

                        override fun onPause() = Unit
                        override fun onStep(frame: Int, percentage: Double) = Unit
                    })
                } else {
                    // The static image has no finish callback, so it simply waits a fixed second.
                    svgaView.findViewBinding()
                        .load(effectResId)
                        .into(svgaView)
                    if (this.isScopeActive()) {
                        cont.resume(1000L)
                    }
                }
            } else if (cont.isActive) {
                cont.resume(0L)
            }
        }
    }
    // A null or zero result skips the wait entirely.
    if (millis != null && millis > 0) delay(millis)
}
