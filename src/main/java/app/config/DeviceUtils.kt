/*
 * True only for the build type "debug"; any other build type reads false.
 */
package app.config

import com.talnomex.android.BuildConfig

object DeviceUtils {

    fun isDebug(): Boolean = BuildConfig.BUILD_TYPE == "debug"
}
