package pub.fury.im.common.app

import app.info.AppInfoProvider

/** Where the app's identity is read from; the application sets [impl] at start. */
object AppInfo {
    @JvmStatic
    var impl: AppInfoProvider? = null
}
