package app.chat

import android.app.ActivityManager
import android.content.Context
import app.common.AppContext

object DeviceUtils {

    /** A low-RAM device, where the list leaves its floating extras out. */
    fun isLowEnd(): Boolean =
        (AppContext.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
}

typealias DensityUtils = app.util.DensityUtils
