package base.core.ui.device

import app.config.AppConfigHolder

object DeviceUtils {

    /** Reward labels are hidden while the app is under review. */
    fun isRewardDisabled(): Boolean = AppConfigHolder.isAuditMode()
}
