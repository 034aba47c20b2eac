/*
 * Marks the call's background video as playing when the player is prepared, and mutes it through
 * GSYVideoManager. If the base prepare step or muting throws, a gsy_prepare_err event is reported
 * instead.
 */
package app.odin.call.gift

import android.util.Log
import app.analytics.EventReporter
import app.config.AppConfig2
import app.util.launchOn
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

class VideoPlayListener(private val callUi: OdinCallUI) : GSYSampleCallBack() {

    override fun onPrepared(url: String?, vararg objects: Any?) {
        val tag = callUi.tag
        if (AppConfig2.debug) {
            Log.d(tag, "video onPrepared")
        }

        // This is set before the try block, so the flag stays true even when preparing fails.
        callUi.isVideoPlaying.set(true)

        try {
            super.onPrepared(url, *objects)
            // 使用 GSYVideo
            val videoManager = GSYVideoManager.instance()
            videoManager.setNeedMute(true)
        } catch (e: Exception) {
            // The event is sent from a coroutine because this callback cannot suspend.
            callUi.launchOn {

                EventReporter.report("gsy_prepare_err") {
                    this["video_url"] = url.orEmpty()
                }
            }
        }
    }
}
