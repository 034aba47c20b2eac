package base.core.util.device.info

import app.common.AppContext

object DeviceUtils {

    /** A tablet: the smallest screen width is at least 600 dp. */
    fun isTablet(): Boolean = AppContext.get().resources.configuration.smallestScreenWidthDp >= 600
}
