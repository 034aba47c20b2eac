package app.config

import android.app.Activity
import pub.fury.im.common.app.AppInfo

/** A newer version on offer: [upgradeType] 1 optional, 2 forced; [url] its landing page. */
class UpgradeInfo(val upgradeType: Int, val version: String, val url: String?)

/** The version on offer, checked at start (the "upgrade" page prompts for it). */
class UpgradeManager private constructor() {

    /** The offer the server made, null while there is none. */
    @Volatile
    var upgradeInfo: UpgradeInfo? = null

    /**
     * Drops an offer of a version no newer than the running one. True lets the start go on (the
     * prompt itself comes after); false would stop it.
     */
    suspend fun showUpgradeIfNeeded(@Suppress("UNUSED_PARAMETER") activity: Activity): Boolean {
        val info = upgradeInfo ?: return true
        val current = AppInfo.impl?.version.orEmpty()
        if (compareVersions(info.version, current) <= 0) upgradeInfo = null
        return true
    }

    companion object {
        private val instance = UpgradeManager()

        @JvmStatic
        fun getInstance(): UpgradeManager = instance

        /** "1.2.10" against "1.2.9": compares the numbers part by part. */
        fun compareVersions(a: String, b: String): Int {
            val x = a.split('.').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }
    }
}
