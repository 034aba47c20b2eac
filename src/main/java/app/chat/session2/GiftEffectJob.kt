/*
 * Shows, holds and hides the gift animation in the chat page, and suspends until the effect has
 * had its screen time. run waits in a cancellable coroutine that the SVGA callback, or a fixed
 * branch, resumes with a leftover delay in milliseconds; it then waits out that delay. Cancelling
 * the wait fades the effect container out and stops the animation. An SVGA effect that plays for
 * less than one second is padded up to one second in total.
 */
package app.chat.session2

import android.widget.FrameLayout
import app.AppResourceIds
import app.chat.session.fadeInView
import app.chat.session.fadeOutView
import app.layout.GiftSvgaLoader
import app.util.delay
import app.util.findViewBinding
import app.util.isScopeActive
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import kotlinx.coroutines.suspendCancellableCoroutine
import pub.fury.platform.conf.GiftSpec
import kotlin.coroutines.resume

internal class GiftEffectJob(private val page: ChatSessionPage) {
    suspend fun run(showEffect: Boolean, gift: GiftSpec?, immediate: Boolean) {
        // The value resumed here is how much longer to wait after this block returns; the check
        // after the block skips the wait for zero or null.
        val giftEffectDuration = suspendCancellableCoroutine<Long?> {
            var startTime = 0L
            // Cleans up on cancel so a job stopped partway through does not leave the container or
            // a playing animation on screen.
            it.invokeOnCancellation {
                page.view?.findViewById<FrameLayout>(AppResourceIds.giftEffectContainer)?.run {
                    fadeOutView(this)
                }
                page.view?.findViewById<SVGAImageView>(AppResourceIds.giftSvgaImageView)?.stopAnimation()
            }
            val url = gift?.svgaUrl
            val name = gift?.imageUrl
            if (!showEffect) {
                page.view?.findViewById<FrameLayout>(AppResourceIds.giftEffectContainer)?.run {
                    fadeOutView(this)
                }
                page.view?.findViewById<SVGAImageView>(AppResourceIds.giftSvgaImageView)?.stopAnimation()
                // With the effect turned off, the job still resumes with 1000, so it waits one
                // second before it returns.
                if (it.isActive) it.resume(1000)
                return@suspendCancellableCoroutine
            }
            page.view?.findViewById<FrameLayout>(AppResourceIds.giftEffectContainer)?.run {
                fadeInView(this)
            }

            page.view?.findViewById<SVGAImageView>(AppResourceIds.giftSvgaImageView)?.let { svgaImageView ->
                when {
                    // With no SVGA url, the gift's static image loads into the same view, and the
                    // job waits a flat second.
                    url == null || url.isEmpty() -> {
                        svgaImageView.findViewBinding().load(name).into(svgaImageView)
                        if (page.isScopeActive) {
                            it.resume(1000)
                        }
                    }
                    else -> {
                        // Plays the animation once, so onFinished marks the end of a single run.
                        svgaImageView.loops = 1
                        if (immediate) {
                            startTime = System.currentTimeMillis()
                            svgaImageView.startAnimation()
                        } else {
                            GiftSvgaLoader.load(svgaImageView, url, {
                                // startTime is set when the load finishes, or at once with
                                // immediate.
                                startTime = System.currentTimeMillis()
                            })
                        }
                        // Set after the animation is started or queued for loading, and read only
                        // when playback finishes.
                        svgaImageView.callback = object : SVGACallback {
                            override fun onFinished() {
                                val endTime = System.currentTimeMillis()
                                // The time from start, or from the load finishing, to the end of
                                // playback; for example 600 ms gives a resume of 400 and a further
                                // 400 ms wait, while 1500 ms gives 0 and no wait.
                                val duration = endTime - startTime
                                if (page.isScopeActive) {
                                    // keep the effect shown for at least one second in total
                                    if (duration < 1000L) {
                                        it.resume(1000 - duration)
                                    } else {
                                        it.resume(0)
                                    }
                                }
                            }

                            override fun onPause() {
                            }

                            override fun onStep(frame: Int, percentage: Double) {
                            }

                            override fun onRepeat() {
                            }
                        }
                    }
                }
            }
        }
        if (giftEffectDuration != null && giftEffectDuration > 0L) {
            delay(giftEffectDuration)
        }
    }
}
