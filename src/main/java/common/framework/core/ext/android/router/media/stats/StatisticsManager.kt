package common.framework.core.ext.android.router.media.stats

import pub.fury.analytics.event.Analytics

/** Page statistics: a page that leaves the screen reports a pause (to the analytics log). */
object StatisticsManager {
    @JvmStatic
    fun pause() = Analytics.track("page_pause")
}
